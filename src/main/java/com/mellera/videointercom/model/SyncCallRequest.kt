/*
 * Holds a sync-call request as eight required, non-null strings, with data-class value equality
 * and copy.
 */
package com.mellera.videointercom.model

data class SyncCallRequest(
    val cmdType: String,
    val alias: String,
    val buildingNumber: String,
    val deviceSerial: String,
    val floorNumber: String,
    val periodNumber: String,
    val roomNumber: String,
    val unitNumber: String
)
