package com.mellera.http;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * A Retrofit call whose result comes back through a Callback on the main thread, with every
 * failure turned into an HttpError. Service methods return it; MelleraHttp installs its Factory.
 */
public class Call<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final retrofit2.Call<T> call;

    Call(retrofit2.Call<T> call) {
        this.call = call;
    }

    /**
     * Sends the request in the background. A 2xx response gives onSuccess with the converted body;
     * an HttpError thrown by the converter is passed as is; an HTTP error status or a network
     * failure becomes an HttpError carrying the status message or the cause.
     */
    public void enqueue(final Callback<T> callback) {
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, final Response<T> response) {
                MAIN.post(() -> {
                    if (response.isSuccessful()) {
                        callback.onSuccess(Call.this, response.body());
                    } else {
                        callback.onError(Call.this, new HttpError(response.code() + " " + response.message()));
                    }
                });
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, final Throwable t) {
                final HttpError error = t instanceof HttpError ? (HttpError) t : new HttpError(t.getMessage(), t);
                MAIN.post(() -> callback.onError(Call.this, error));
            }
        });
    }

    /**
     * Adapts service methods declared to return Call&lt;T&gt;.
     */
    static final class Factory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Call.class) {
                return null;
            }
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Call<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Call<Object> adapt(retrofit2.Call<Object> call) {
                    return new Call<>(call);
                }
            };
        }
    }
}
