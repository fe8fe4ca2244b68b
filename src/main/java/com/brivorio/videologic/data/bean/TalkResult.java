/*
 * Mutable outcome of a talk attempt, with the same status, errorCode and questErrorCode trio as
 * PlayResult but without extraCode. errorCode goes with the player status and questErrorCode with
 * the request behind it.
 */
package com.brivorio.videologic.data.bean;

import hik.common.isms.player.ISMSPlayerCallback;

/**
 * 对讲结果
 */
public class TalkResult {
    private ISMSPlayerCallback.Status status;
    private int errorCode;
    private int questErrorCode;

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
}
