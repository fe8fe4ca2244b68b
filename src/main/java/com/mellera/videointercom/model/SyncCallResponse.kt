package com.mellera.videointercom.model

/**
 * The answer to a call signal: the call's status after it ("idle", "ring" or "onCall").
 */
data class SyncCallResponse(val callStatus: String? = null)
