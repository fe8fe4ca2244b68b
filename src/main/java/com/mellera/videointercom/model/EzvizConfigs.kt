package com.mellera.videointercom.model

/**
 * The EZ open platform settings a door station's live view and talk run with.
 */
data class EzvizConfigs(
    val appKey: String,
    val accessToken: String
)
