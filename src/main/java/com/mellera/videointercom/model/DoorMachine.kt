/*
 * Holds one door-machine record as a set of nullable strings, each defaulting to null, so a record
 * can be built from whatever subset of fields is available.
 */
package com.mellera.videointercom.model

/**
 * As a data class, equality, hashing and copy() cover all constructor fields, so two records match
 * only when every field matches, and copy(alias = "x") yields a changed record without mutating
 * this one.
 */
data class DoorMachine(
    val communityName: String? = null,
    val regionCode: String? = null,
    val houseName: String? = null,
    val rqName: String? = null,
    val rqId: String? = null,
    val houseId: String? = null,
    val name: String? = null,
    val userId: String? = null,
    val personType: String? = null,
    val verificationCode: String? = null,
    val serviceId: String? = null,
    val serviceType: String? = null,
    val serialNumber: String? = null,
    val serviceAddress: String? = null,
    val token: String? = null,
    val alias: String? = null,
    val buildingNumber: String? = null,
    val floorNumber: String? = null,
    val periodNumber: String? = null,
    val roomNumber: String? = null,
    val unitNumber: String? = null,
    val deviceRegion: String? = null
)
