package com.brivorio.message.bean;

import com.brivorio.message.R;

/**
 * 消息所属模块 and its list icon: modelId "01" 人房信息, "02" 今日访客, "03" 我的房屋, "04" 社区通知.
 */
public enum MsgModel {
    PERSON_HOUSE(R.drawable.b_message_ic_person_house),
    TODAY_VISIT(R.drawable.b_message_ic_today_visit),
    MY_HOUSE(R.drawable.b_message_ic_my_house),
    RQ_NOTICE(R.drawable.b_message_ic_rq_notice);

    public final int resId;

    MsgModel(int resId) {
        this.resId = resId;
    }
}
