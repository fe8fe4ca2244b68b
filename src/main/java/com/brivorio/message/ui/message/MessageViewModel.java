package com.brivorio.message.ui.message;

import androidx.lifecycle.MutableLiveData;

import com.brivorio.message.bean.HistoryMsgInfo;
import com.brivorio.message.data.MessageDataManager;
import com.brivorio.mobile.base.ui.base.BaseViewModel;

import java.util.List;

/**
 * Data of the personal message list: pages of history messages and the read marks.
 */
public class MessageViewModel extends BaseViewModel {
    private MessageDataManager mDataManager;

    public MutableLiveData<List<HistoryMsgInfo>> historyLiveData = new MutableLiveData<>();//一页历史消息
    public MutableLiveData<HistoryMsgInfo> readLiveData = new MutableLiveData<>();//已设为已读的消息
    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public MessageViewModel(MessageDataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * 获取历史消息, page pageNo (from 1).
     */
    public void getHistoryMessages(String rqId, int pageNo, int pageSize) {
        getCompositeDisposable().add(mDataManager.getHistoryMessages(rqId, pageNo, pageSize)
                .subscribe(historyLiveData::setValue, throwable -> errorLiveData.setValue(throwable.getMessage())));
    }

    /**
     * 设置已读: the message turns read once the server has taken it.
     */
    public void setMsgRead(HistoryMsgInfo info) {
        getCompositeDisposable().add(mDataManager.setMsgRead(info.id)
                .subscribe(rsp -> {
                    info.status = 1;
                    readLiveData.setValue(info);
                }, throwable -> errorLiveData.setValue(throwable.getMessage())));
    }
}
