/*
 * Splits Retrofit's conversion in two: response bodies go through the custom envelope converter,
 * while request bodies go to Retrofit's stock Gson factory built on the same Gson instance. Both
 * directions therefore share one set of type adapters and settings.
 */
package com.brivorio.mobile.base.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads every response through GsonResponseBodyConverter (the {code, msg, data} envelope) and
 * writes request bodies as JSON with Gson.
 */
public final class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;
    private final Converter.Factory requestFactory;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
        // Delegating keeps request serialization identical to the standard converter, so only the
        // response side is custom.
        this.requestFactory = retrofit2.converter.gson.GsonConverterFactory.create(gson);
    }

    public static GsonConverterFactory create() {
        // A default Gson, with no custom adapters or naming policy.
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
