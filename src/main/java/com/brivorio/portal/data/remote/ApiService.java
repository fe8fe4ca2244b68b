/*
 * Declares the retrofit POST call that sends a ModelTodReq body, with the target base URL in a
 * baseUrl header, and emits a list of ModelTodo.
 */
package com.brivorio.portal.data.remote;

import com.brivorio.portal.bean.ModelTodo;
import com.brivorio.portal.data.remote.bean.ModelTodReq;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {

    @POST("/rqm/api/message/modelTodo")
    Observable<List<ModelTodo>> getModelTodo(@Header("baseUrl") String baseUrl, @Body ModelTodReq modelTodReq);

}
