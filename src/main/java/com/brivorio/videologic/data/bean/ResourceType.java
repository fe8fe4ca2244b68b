package com.brivorio.videologic.data.bean;

/**
 * 资源用途: live preview or playback. typeDesc files recent resources, search keywords and
 * thumbnails by type.
 */
public enum ResourceType {
    PREVIEW("preview"),
    PLAYBACK("playback");

    public final String typeDesc;

    ResourceType(String typeDesc) {
        this.typeDesc = typeDesc;
    }
}
