package com.mellera.http;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The app's HTTP client: one Retrofit over one OkHttp client, set up once through Config and then
 * shared through getInstance.
 */
public class MelleraHttp {
    private static volatile MelleraHttp instance;

    private final Retrofit retrofit;
    private final Gson gson = new Gson();

    private MelleraHttp(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * The client installed by the last Config.config(), or null before any.
     */
    public static MelleraHttp getInstance() {
        return instance;
    }

    /**
     * A Retrofit implementation of the service interface.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public Gson getGson() {
        return gson;
    }

    public HttpUrl getBaseUrl() {
        return retrofit.baseUrl();
    }

    /**
     * Collects the base URL, factories and interceptors; config() builds the client and installs it.
     */
    public static class Config {
        private String baseUrl;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Config baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Config addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Config addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public Config addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * Builds the OkHttp client with the interceptors in the order added, and Retrofit with the
         * factories in the order added plus the adapter for com.mellera.http.Call.
         */
        public void config() {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            for (Interceptor interceptor : interceptors) {
                client.addInterceptor(interceptor);
            }
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addCallAdapterFactory(new Call.Factory());
            for (Converter.Factory factory : converterFactories) {
                builder.addConverterFactory(factory);
            }
            for (CallAdapter.Factory factory : callAdapterFactories) {
                builder.addCallAdapterFactory(factory);
            }
            instance = new MelleraHttp(builder.build());
        }
    }
}
