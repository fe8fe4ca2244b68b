package com.brivorio.core.organization.data.remote;

import com.brivorio.core.organization.data.remote.bean.Organize;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for the organization tree. Has no body; the user comes from the tokens.
 */
public interface ApiService {

    /**
     * 获取组织树
     */
    @Headers({"Content-Type:application/json"})
    @POST("/api/eits/v1/org/tree")
    Observable<List<Organize>> getTree();
}
