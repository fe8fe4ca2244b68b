package com.brivorio.videologic.data.bean;

/**
 * 镜像方式; mirrorType is the command sent to the mirror endpoint.
 */
public enum MirrorType {
    UP_DOWN(0),
    LEFT_RIGHT(1),
    CENTER(2);

    public final int mirrorType;

    MirrorType(int mirrorType) {
        this.mirrorType = mirrorType;
    }
}
