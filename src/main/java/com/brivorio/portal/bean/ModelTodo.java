package com.brivorio.portal.bean;

/**
 * One module's to-do on the home page: the module code ("01" 人房信息, "07" 小区报事) and when its
 * latest to-do happened ("yyyy-MM-dd HH:mm:ss"), which decides whether its red dot is new.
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
