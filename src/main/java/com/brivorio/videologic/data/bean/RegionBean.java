/*
 * Mutable region node with a getter and setter for each field. This lets it be filled field by
 * field from BaseRegionBean, whose five strings it shares, or from other region payloads. Only
 * this class carries catalogId, which records the tree a node belongs to.
 */
package com.brivorio.videologic.data.bean;

/**
 * 区域. A node of a region tree: the base tree, a business catalog's tree, or an edge gateway
 * (catalogId "-2", no children).
 */
public class RegionBean {
    private String id;
    private String parentId;
    private String label;
    private String orgCode;
    /**
     * Uses the same ids as CatalogBean.catalogId, where "-2" marks the edge gateways.
     */
    private String catalogId;
    private String projectId;
    /**
     * 1 when the region has sub-regions.
     */
    private int haveChild;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getHaveChild() {
        return haveChild;
    }

    public void setHaveChild(int haveChild) {
        this.haveChild = haveChild;
    }
}
