/*
 * Wraps each ApiService endpoint in a suspend function that takes the base URL and token on every
 * call. Each function gets a service for that URL from the NetworkClient singleton and runs the
 * request through apiCall, so callers get an ApiResponse back.
 */
package com.mellera.videointercom.repo

import com.mellera.videointercom.ApiResponse
import com.mellera.videointercom.apiCall
import com.mellera.videointercom.model.EzvizConfigs
import com.mellera.videointercom.model.EzvizConfigsBody
import com.mellera.videointercom.model.RemoteControlBody
import com.mellera.videointercom.model.SyncCallRequest
import com.mellera.videointercom.model.SyncCallResponse
import com.mellera.videointercom.utils.NetworkClient

class Repository {
    suspend fun remoteControl(
        url: String,
        token: String,
        serialNumber: String
    ): ApiResponse<Any> {
        // The service is fetched on every call using the url argument, so consecutive calls can
        // target different servers.
        val service = NetworkClient.getInstance().getApiService(ApiService::class.java, url)
        return apiCall { service.remoteControl(token, RemoteControlBody(serialNumber)) }
    }

    suspend fun getEzvizConfigs(
        url: String,
        token: String,
        serialNumber: String
    ): ApiResponse<EzvizConfigs> {
        val service = NetworkClient.getInstance().getApiService(ApiService::class.java, url)
        return apiCall { service.ezvizConfigs(token, EzvizConfigsBody(serialNumber)) }
    }

    suspend fun syncCallSignal(
        url: String,
        token: String,
        request: SyncCallRequest
    ): ApiResponse<SyncCallResponse> {
        val service = NetworkClient.getInstance().getApiService(ApiService::class.java, url)
        return apiCall { service.syncCallSignal(token, request) }
    }

    suspend fun getCallStatus(
        url: String,
        token: String,
        serialNumber: String
    ): ApiResponse<String> {
        val service = NetworkClient.getInstance().getApiService(ApiService::class.java, url)
        // Here the serial number is passed straight through as a query value, while remoteControl
        // and getEzvizConfigs wrap it in a request body object.
        return apiCall { service.getCallStatus(token, serialNumber) }
    }
}
