package com.mellera.videointercom.model

//门口机Push
data class DoorMachineFromPush(
    val communityName:String,
    val regionCode:String,
    val houseName:String,
    val rqName:String,
    val rqId:String,
    val houseId:String,
    val name:String,
    val userId:String,
    val verificationCode:String,
    val serviceId:String,
    val serviceType:String,
    val serialNumber:String,
    val serviceAddress:String,
    val token:String,
    val alias:String?=null,
    val buildingNumber:String?=null,
    val floorNumber:String?=null,
    val periodNumber:String?=null,
    val roomNumber:String?=null,
    val unitNumber:String?=null,
    val deviceRegion:String?=null)
