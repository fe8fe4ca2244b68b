package com.brivorio.core.organization.data.remote.bean;

import hik.common.hui.list.base.HUIBaseItemData;

import java.util.List;

/**
 * A node of the organization tree (e.g. a city and its communities), also usable as an HUI list
 * item.
 */
public class Organize extends HUIBaseItemData<Organize> {
    private String id;
    private String label;
    private List<Organize> children;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public List<Organize> getChildren() {
        return children;
    }
}
