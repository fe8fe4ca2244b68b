package com.brivorio.core.organization.intr;

import com.brivorio.core.organization.data.remote.bean.Organize;

import io.reactivex.Observable;

import java.util.List;

/**
 * 组织模块提供的服务
 */
public interface IOrganizeService {

    /**
     * The roots of the organization tree.
     */
    Observable<List<Organize>> getTree();
}
