package com.mellera.videointercom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one service call off the main thread and hands its answer back to the caller's context. A
 * failed request throws, as the callers' own error handling expects.
 */
suspend fun <T> apiCall(block: suspend () -> ApiResponse<T>): ApiResponse<T> =
    withContext(Dispatchers.IO) { block() }
