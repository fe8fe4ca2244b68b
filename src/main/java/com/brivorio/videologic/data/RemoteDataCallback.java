package com.brivorio.videologic.data;

import com.mellera.http.Call;
import com.mellera.http.Callback;
import com.mellera.http.HttpError;

/**
 * The Callback the video data sources give Call.enqueue; each request answers through its own
 * subclass.
 */
public abstract class RemoteDataCallback<T> implements Callback<T> {
    @Override
    public abstract void onSuccess(Call<T> call, T data);

    @Override
    public abstract void onError(Call<T> call, HttpError httpError);
}
