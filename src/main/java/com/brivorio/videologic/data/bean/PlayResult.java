package com.brivorio.videologic.data.bean;

import hik.common.isms.player.ISMSPlayerCallback;

/**
 * 播放结果: the player's status with its error code, the request error code behind it, and an
 * extra code (0 first picture, 1 after a seek).
 */
public class PlayResult {
    private ISMSPlayerCallback.Status status;
    private int errorCode;
    private int questErrorCode;
    private int extraCode;

    public ISMSPlayerCallback.Status getStatus() {
        return status;
    }

    public void setStatus(ISMSPlayerCallback.Status status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getQuestErrorCode() {
        return questErrorCode;
    }

    public void setQuestErrorCode(int questErrorCode) {
        this.questErrorCode = questErrorCode;
    }

    public int getExtraCode() {
        return extraCode;
    }

    public void setExtraCode(int extraCode) {
        this.extraCode = extraCode;
    }
}
