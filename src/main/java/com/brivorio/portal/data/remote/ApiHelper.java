/*
 * Requests ModelTodo records for a ModelTodReq and turns the returned list into a map keyed by
 * each record's model id. The base URL from MetaDataConstant is read on every call and sent to the
 * retrofit call as a header. Subscription and mapping run on the io scheduler, and results arrive
 * on the Android main thread.
 */
package com.brivorio.portal.data.remote;

import com.mellera.http.MelleraHttp;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.portal.bean.ModelTodo;
import com.brivorio.portal.data.remote.bean.ModelTodReq;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiHelper {

    private ApiService apiService = MelleraHttp.getInstance().create(ApiService.class);

    public Observable<Map<String, ModelTodo>> getModelTodo(ModelTodReq modelTodReq) {
        String upperApplicationBaseUrl = MetaDataConstant.getUpperApplicationBaseUrl();
        return apiService.getModelTodo(upperApplicationBaseUrl, modelTodReq)
                .map(new Function<List<ModelTodo>, Map<String, ModelTodo>>() {
                    @Override
                    public Map<String, ModelTodo> apply(List<ModelTodo> modelTodoList) throws Exception {
                        Map<String, ModelTodo> map = new HashMap<>();
                        for (int i = 0; i < modelTodoList.size(); i++) {
                            // A later record with the same model id replaces an earlier one, so
                            // the map can hold fewer entries than the list. An empty list gives an
                            // empty map.
                            map.put(modelTodoList.get(i).getModelId(), modelTodoList.get(i));
                        }
                        return map;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
