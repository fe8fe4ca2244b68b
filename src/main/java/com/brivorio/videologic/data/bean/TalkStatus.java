/*
 * States a talk moves through, with EXCEPTION kept separate from FAIL.
 */
package com.brivorio.videologic.data.bean;

/**
 * 对讲状态
 */
public enum TalkStatus {
    IDLE,
    LOADING,
    SUCCESS,
    FAIL,
    EXCEPTION
}
