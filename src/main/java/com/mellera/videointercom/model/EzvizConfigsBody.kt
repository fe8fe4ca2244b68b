package com.mellera.videointercom.model

/**
 * Asks for the EZ settings of one door station.
 */
data class EzvizConfigsBody(val deviceSerial: String)
