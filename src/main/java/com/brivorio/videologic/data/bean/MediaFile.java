/*
 * Immutable pair of absolute paths that MediaManager names from one timestamp; the files need not
 * exist yet when the pair is made.
 */
package com.brivorio.videologic.data.bean;

/**
 * 媒体文件: a picture or video file and its thumbnail.
 */
public class MediaFile {
    private String mediaFilePath;
    private String thumbnailFilePath;

    public MediaFile(String mediaFilePath, String thumbnailFilePath) {
        this.mediaFilePath = mediaFilePath;
        this.thumbnailFilePath = thumbnailFilePath;
    }

    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public String getThumbnailFilePath() {
        return thumbnailFilePath;
    }
}
