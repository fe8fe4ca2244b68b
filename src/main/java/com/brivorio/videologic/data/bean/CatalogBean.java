package com.brivorio.videologic.data.bean;

/**
 * 目录. An empty catalogId stands for the base tree, "-2" for the edge gateways.
 */
public class CatalogBean {
    private String catalogId;
    private String label;

    public CatalogBean() {
    }

    public CatalogBean(String catalogId, String label) {
        this.catalogId = catalogId;
        this.label = label;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getLabel() {
        return label;
    }
}
