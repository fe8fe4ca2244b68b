package com.mellera.http;

/**
 * Result of Call.enqueue, delivered on the main thread: exactly one of the two methods runs.
 */
public interface Callback<T> {
    void onSuccess(Call<T> call, T data);

    void onError(Call<T> call, HttpError httpError);
}
