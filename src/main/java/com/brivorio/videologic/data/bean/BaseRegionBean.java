/*
 * Read-only region record filled only by deserialization, since it has no setters or constructor
 * arguments; unlike RegionBean, it carries no catalogId and no haveChild flag.
 */
package com.brivorio.videologic.data.bean;

/**
 * 基础树区域, as /api/eits/v1/deviceorg/findAll returns it.
 */
public class BaseRegionBean {
    private String id;
    private String parentId;
    private String label;
    private String orgCode;
    private String projectId;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getLabel() {
        return label;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getProjectId() {
        return projectId;
    }
}
