package com.mellera.videointercom.model

/**
 * Opens the door of one door station.
 */
data class RemoteControlBody(val deviceSerial: String)
