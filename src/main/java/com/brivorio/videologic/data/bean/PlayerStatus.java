/*
 * States a window's player moves through, exposed by getPlayerStatus.
 */
package com.brivorio.videologic.data.bean;

/**
 * 播放器状态
 */
public enum PlayerStatus {
    IDLE,
    LOADING,
    PLAYING,
    STOP,
    FAIL
}
