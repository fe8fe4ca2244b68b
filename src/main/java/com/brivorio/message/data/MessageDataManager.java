/*
 * getInstance hands out one lazily built manager. Each public method fills a fresh MsgReq with
 * only the fields its endpoint uses, calls the matching ApiService method and passes the result
 * through onMain. Nothing is sent until the caller subscribes, and each subscription sends its own
 * request.
 */
package com.brivorio.message.data;

import com.mellera.http.MelleraHttp;
import com.brivorio.message.bean.HistoryMsgInfo;
import com.brivorio.message.bean.OperationInfo;
import com.brivorio.message.bean.PendingMsg;
import com.brivorio.message.data.remote.ApiService;
import com.brivorio.message.data.remote.bean.MsgReq;
import com.brivorio.mobile.base.http.EmptyRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Description: 消息模块的数据管理. Requests run on io and answer on the main thread.
 */
public class MessageDataManager {

    /**
     * volatile, so a thread that sees it non-null in the unlocked check also sees a fully built
     * object.
     */
    private static volatile MessageDataManager instance;

    private ApiService apiService;

    private MessageDataManager() {
    }

    public static MessageDataManager getInstance() {
        if (instance == null) {
            // Checked again inside the lock: two threads can both pass the first check, and only
            // the first one in builds the manager.
            synchronized (MessageDataManager.class) {
                if (instance == null) {
                    instance = new MessageDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Created on first use: MelleraHttp is configured by the Application.
     */
    private ApiService api() {
        // Built on the first request rather than in the constructor, so getInstance itself never
        // touches MelleraHttp.
        if (apiService == null) {
            apiService = MelleraHttp.getInstance().create(ApiService.class);
        }
        return apiService;
    }

    /**
     * 历史消息, one page (pageNo from 1).
     */
    public Observable<List<HistoryMsgInfo>> getHistoryMessages(String rqId, int pageNo, int pageSize) {
        MsgReq req = new MsgReq();
        req.rqId = rqId;
        // Boxed into the Integer fields; fields left unset stay null.
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        return onMain(api().getHistoryMessages(req));
    }

    /**
     * 设置消息已读
     */
    public Observable<EmptyRsp> setMsgRead(String id) {
        MsgReq req = new MsgReq();
        req.id = id;
        return onMain(api().setMsgRead(req));
    }

    /**
     * 未读消息数
     */
    public Observable<Integer> getUnreadCount(String rqId) {
        MsgReq req = new MsgReq();
        req.rqId = rqId;
        return onMain(api().getUnreadCount(req));
    }

    /**
     * 运营消息
     */
    public Observable<List<OperationInfo>> getOperationByRqId(String rqId) {
        MsgReq req = new MsgReq();
        req.rqId = rqId;
        return onMain(api().getOperationByRqId(req));
    }

    /**
     * 待办事项; an empty modelId asks for every module's.
     */
    public Observable<List<PendingMsg>> pendingMessages(String modelId, String rqId) {
        MsgReq req = new MsgReq();
        req.modelId = modelId;
        req.rqId = rqId;
        return onMain(api().pendingMessages(req));
    }

    /**
     * subscribeOn moves the subscription, and so the request, to io; observeOn then delivers every
     * item and error on the main thread, so subscribers may touch views.
     */
    private static <T> Observable<T> onMain(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
