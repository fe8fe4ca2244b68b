package com.brivorio.message.data.remote;

import com.brivorio.message.bean.HistoryMsgInfo;
import com.brivorio.message.bean.OperationInfo;
import com.brivorio.message.bean.PendingMsg;
import com.brivorio.message.data.remote.bean.MsgReq;
import com.brivorio.mobile.base.http.EmptyRsp;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for the message module, on the community platform (/rqm/) of the MelleraHttp
 * base URL. Every call belongs to the logged-in user.
 */
public interface ApiService {

    /**
     * 历史消息: one page (pageNo from 1, pageSize) of the user's messages in community rqId,
     * newest first.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/rqm/api/message/history")
    Observable<List<HistoryMsgInfo>> getHistoryMessages(@Body MsgReq req);

    /**
     * 消息已读: the message id.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/rqm/api/message/read")
    Observable<EmptyRsp> setMsgRead(@Body MsgReq req);

    /**
     * 未读消息数 of the user in community rqId.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/rqm/api/message/unreadCount")
    Observable<Integer> getUnreadCount(@Body MsgReq req);

    /**
     * 运营消息 of community rqId.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/rqm/api/operation/list")
    Observable<List<OperationInfo>> getOperationByRqId(@Body MsgReq req);

    /**
     * 待办事项 of community rqId (surveyor interface); an empty modelId asks for every module's.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/rqm/api/surveyor/pendingMessages")
    Observable<List<PendingMsg>> pendingMessages(@Body MsgReq req);
}
