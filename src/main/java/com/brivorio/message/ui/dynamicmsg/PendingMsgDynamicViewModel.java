package com.brivorio.message.ui.dynamicmsg;

import androidx.lifecycle.MutableLiveData;

import com.brivorio.message.bean.OperationInfo;
import com.brivorio.message.bean.PendingMsg;
import com.brivorio.message.data.MessageDataManager;
import com.brivorio.mobile.base.ui.base.BaseViewModel;

import java.util.List;

/**
 * Data of the home page's message card: the community's operation messages (user type "0") or
 * to-dos (user type "1"). A failed request leaves the lists as they were and posts its message to
 * errorLiveData.
 */
public class PendingMsgDynamicViewModel extends BaseViewModel {
    private MessageDataManager mDataManager;

    public MutableLiveData<List<PendingMsg>> pendingMsgLiveData = new MutableLiveData<>();//待办事项
    public MutableLiveData<List<OperationInfo>> operationInfosLiveData = new MutableLiveData<>();//运营消息
    public MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public PendingMsgDynamicViewModel(MessageDataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * 运营消息
     */
    public void getOperationByRqId(String rqId) {
        getCompositeDisposable().add(mDataManager.getOperationByRqId(rqId)
                .subscribe(operationInfosLiveData::setValue, throwable -> errorLiveData.setValue(throwable.getMessage())));
    }

    /**
     * 待办事项 (surveyor接口); an empty modelId asks for every module's.
     */
    public void pendingMessages(String modelId, String rqId) {
        getCompositeDisposable().add(mDataManager.pendingMessages(modelId, rqId)
                .subscribe(pendingMsgLiveData::setValue, throwable -> errorLiveData.setValue(throwable.getMessage())));
    }
}
