package com.brivorio.portal.bean;

/**
 * 场景待办: the latest to-do of one model (e.g. "01" 人房信息), as the model to-do request returns
 * it. happenTime is ISO 8601 with milliseconds and zone, e.g. 2026-01-08T10:00:00.000+0800.
 */
public class ModelTodo {
    private String modelId;
    private String happenTime;

    public String getModelId() {
        return modelId;
    }

    public String getHappenTime() {
        return happenTime;
    }
}
