package com.mellera.http.adapter.rxjava2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets service methods return Observable, Single and the other RxJava 2 types; the work is done by
 * Retrofit's own RxJava 2 adapter, which runs the request on the subscribing thread.
 */
public final class RxJava2CallAdapterFactory extends CallAdapter.Factory {
    private final CallAdapter.Factory delegate = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create();

    private RxJava2CallAdapterFactory() {
    }

    public static RxJava2CallAdapterFactory create() {
        return new RxJava2CallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return delegate.get(returnType, annotations, retrofit);
    }
}
