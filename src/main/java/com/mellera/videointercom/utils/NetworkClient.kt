package com.mellera.videointercom.utils

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * Retrofit services of the cloud talk service. Its address comes with each call's push, so one
 * Retrofit is kept per base URL, all over one OkHttp client.
 */
class NetworkClient private constructor() {

    private val client = OkHttpClient()
    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    fun <T> getApiService(service: Class<T>, baseUrl: String): T =
        retrofits.getOrPut(baseUrl) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }.create(service)

    companion object {
        private val client by lazy { NetworkClient() }

        @JvmStatic
        fun getInstance(): NetworkClient = client
    }
}
