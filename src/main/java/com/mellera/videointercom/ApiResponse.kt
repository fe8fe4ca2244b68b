package com.mellera.videointercom

/**
 * The cloud talk service's answer envelope {code, msg, data}. Only code "200" is a success; data is
 * what the call asked for (null when the service sends none).
 */
data class ApiResponse<T>(
    val code: String? = null,
    val msg: String? = null,
    val data: T? = null
) {
    fun success(): Boolean = SUCCESS_CODE == code

    companion object {
        const val SUCCESS_CODE = "200"
    }
}
