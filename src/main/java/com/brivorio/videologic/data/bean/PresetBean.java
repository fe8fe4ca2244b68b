/*
 * Mutable public-field record holding a preset's index and name.
 */
package com.brivorio.videologic.data.bean;

/**
 * 预置点
 */
public class PresetBean {
    public int index;
    public String presetName;
}
