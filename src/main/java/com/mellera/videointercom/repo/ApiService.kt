/*
 * Declares the Retrofit endpoints called on the device backend. Each is a suspend call that sends
 * the caller's token in the Authorization header and gets back an ApiResponse. Paths are relative,
 * so they resolve against the base URL the service was built with.
 */
package com.mellera.videointercom.repo

import com.mellera.videointercom.ApiResponse
import com.mellera.videointercom.model.EzvizConfigs
import com.mellera.videointercom.model.EzvizConfigsBody
import com.mellera.videointercom.model.RemoteControlBody
import com.mellera.videointercom.model.SyncCallRequest
import com.mellera.videointercom.model.SyncCallResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    @POST("api/device/appRemoteControl")
    suspend fun remoteControl(
        @Header("Authorization") token: String,
        @Body body: RemoteControlBody
    ): ApiResponse<Any>

    @POST("api/device/ezvizConfigs")
    suspend fun ezvizConfigs(
        @Header("Authorization") token: String,
        @Body body: EzvizConfigsBody
    ): ApiResponse<EzvizConfigs>

    @POST("api/device/synCallSignal")
    suspend fun syncCallSignal(
        @Header("Authorization") token: String,
        @Body body: SyncCallRequest
    ): ApiResponse<SyncCallResponse>

    /**
     * This is the only GET endpoint: the serial goes in the deviceSerial query parameter instead
     * of a JSON body, and the status returns as a plain string.
     */
    @GET("api/device/getCallStatus")
    suspend fun getCallStatus(
        @Header("Authorization") token: String,
        @Query("deviceSerial") deviceSerial: String
    ): ApiResponse<String>
}
