package com.brivorio.videologic.data.bean;

/**
 * 录像存储位置: on the device, or in the cloud.
 */
public enum RecordPosition {
    DEVICE,
    CLOUND
}
