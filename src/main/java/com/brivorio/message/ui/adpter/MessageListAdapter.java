package com.brivorio.message.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.message.bean.HistoryMsgInfo;
import com.brivorio.message.bean.MsgModel;
import com.brivorio.message.databinding.ItemMessageListLayoutBinding;
import com.brivorio.message.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人消息
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MsgViewHolder> {
    private Context mContext;
    private List<HistoryMsgInfo> mDatas;

    /**
     * mDatas is never reassigned, so getDatas and the binding code always see the same list
     * instance.
     */
    public MessageListAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MsgViewHolder(ItemMessageListLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(MsgViewHolder holder, int position) {
        ItemMessageListLayoutBinding binding = (ItemMessageListLayoutBinding) holder.binding;
        HistoryMsgInfo info = mDatas.get(position);
        binding.setItemBean(info);
        // Status 0 marks the message as unread; any other value renders it as read.
        binding.setUnread(info.status == 0);

        //条目点击事件
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        });

        String specialDateTime = DateUtil.getSpecialDateTime(DateUtil.getTimeLong(info.happenTime));
        binding.setMsgTime(specialDateTime);

        // modelId picks the icon. Ids other than "01" to "04" set no image here, and equals on the
        // literal lets a null modelId fall through.
        if ("01".equals(info.modelId)) {
            binding.ivMsgPic.setImageResource(MsgModel.PERSON_HOUSE.resId);
        } else if ("02".equals(info.modelId)) {
            binding.ivMsgPic.setImageResource(MsgModel.TODAY_VISIT.resId);
        } else if ("03".equals(info.modelId)) {
            binding.ivMsgPic.setImageResource(MsgModel.MY_HOUSE.resId);
        } else if ("04".equals(info.modelId)) {
            binding.ivMsgPic.setImageResource(MsgModel.RQ_NOTICE.resId);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;

        public MsgViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * isRefresh true replaces the contents, false appends after them. The whole list is redrawn
     * either way.
     */
    public void updateData(List<HistoryMsgInfo> list, boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 获取所有数据
     */
    public List<HistoryMsgInfo> getDatas() {
        // This is the live backing list, not a copy.
        return mDatas;
    }

    /**
     * 插入新消息
     */
    public void insertData(HistoryMsgInfo historyMsgInfo) {
        // New messages go to the top, at index 0.
        mDatas.add(0, historyMsgInfo);
        notifyDataSetChanged();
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
