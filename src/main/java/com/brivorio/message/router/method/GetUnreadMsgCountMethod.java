package com.brivorio.message.router.method;

import com.mellera.frame.router.method.Func1;
import com.brivorio.message.data.MessageDataManager;

import io.reactivex.Observable;

/**
 * Router method that asks the server for the user's unread message count in a community (its
 * rqId), answered on the main thread.
 */
public class GetUnreadMsgCountMethod implements Func1<String, Observable<Integer>> {

    @Override
    public Observable<Integer> call(String rqId) {
        return MessageDataManager.getInstance().getUnreadCount(rqId);
    }
}
