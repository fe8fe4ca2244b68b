package com.brivorio.message.ui.adpter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brivorio.message.R;
import com.brivorio.message.bean.HistoryMsgInfo;
import com.brivorio.message.bean.MsgModel;
import com.brivorio.message.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the same row layout and icon mapping as MessageListAdapter. BaseQuickAdapter binds each
 * item through convert.
 */
public class MessageListAdapterNew extends BaseQuickAdapter<HistoryMsgInfo, BaseViewHolder> {
    private Context mContext;
    private List<HistoryMsgInfo> mDatas;

    public MessageListAdapterNew(Context context) {
        super(R.layout.item_message_list_layout);
        mContext = context;
        mDatas = new ArrayList<>();
    }

    public MessageListAdapterNew(Context mContext, List<HistoryMsgInfo> data) {
        super(R.layout.item_message_list_layout, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, HistoryMsgInfo info) {
        // iv_unread is visible only for status 0.
        holder.setVisible(R.id.iv_unread, info.status == 0);

        //条目点击事件
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                // Read at click time, so the position reflects the row's current place after
                // inserts or removals. It can be NO_POSITION (-1) while the row is being removed.
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });

        String specialDateTime = DateUtil.getSpecialDateTime(DateUtil.getTimeLong(info.happenTime));
        holder.setText(R.id.tv_msg_time,specialDateTime);
        holder.setText(R.id.tv_msg_title,info.title);
        holder.setText(R.id.tv_msg_content,info.detail);

        // Ids other than "01" to "04" set no image here.
        if ("01".equals(info.modelId)) {
            holder.setImageResource(R.id.iv_msg_pic,MsgModel.PERSON_HOUSE.resId);
        } else if ("02".equals(info.modelId)) {
            holder.setImageResource(R.id.iv_msg_pic,MsgModel.TODAY_VISIT.resId);
        } else if ("03".equals(info.modelId)) {
            holder.setImageResource(R.id.iv_msg_pic,MsgModel.MY_HOUSE.resId);
        } else if ("04".equals(info.modelId)) {
            holder.setImageResource(R.id.iv_msg_pic,MsgModel.RQ_NOTICE.resId);
        }

    }

    // 定义一个接口用于实现回调，其目的就是绑定Activity中实现接口方法(onitemClick)
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
