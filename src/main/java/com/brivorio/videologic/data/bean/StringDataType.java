package com.brivorio.videologic.data.bean;

/**
 * Which string a window presenter's getStringDataType returns: the camera's code or its node id.
 */
public enum StringDataType {
    CAMERA_INDEX_CODE,
    NODE_ID
}
