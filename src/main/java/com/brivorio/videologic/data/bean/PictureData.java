/*
 * Immutable holder that keeps data by reference, without a copy. size is the count of bytes
 * MediaManager writes from offset 0 as a thumbnail, so it must not exceed data.length.
 */
package com.brivorio.videologic.data.bean;

/**
 * 图片数据: a JPEG frame, its byte count and its size in pixels.
 */
public class PictureData {
    private final byte[] data;
    private final int size;
    private final int width;
    private final int height;

    public PictureData(byte[] data, int size, int width, int height) {
        this.data = data;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public int getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
