package com.brivorio.videologic.data.bean;

import hik.common.isms.player.bean.StreamType;

/**
 * 预览播放条件: the stream a preview starts on.
 */
public class CameraPlayCondition {
    public StreamType streamType;
}
