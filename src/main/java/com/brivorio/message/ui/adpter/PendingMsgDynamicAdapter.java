package com.brivorio.message.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.message.bean.PendingMsg;
import com.brivorio.message.databinding.PendingMsgDynamicBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办事项卡片: the module a to-do belongs to over what waits. A tap on the text opens that
 * to-do's detail, a tap elsewhere on the card the module's to-do list.
 */
public class PendingMsgDynamicAdapter extends RecyclerView.Adapter<PendingMsgDynamicAdapter.MyViewHolder> {
    private Context mContext;
    private List<PendingMsg> mDatas;

    public PendingMsgDynamicAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(PendingMsgDynamicBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PendingMsgDynamicBinding binding = (PendingMsgDynamicBinding) holder.binding;
        PendingMsg pendingMsg = mDatas.get(position);
        binding.tvTitle.setText(pendingMsg.model);
        binding.tvContent.setText(pendingMsg.content);

        binding.tvContent.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(holder.getAdapterPosition(), true);
            }
        });
        binding.getRoot().setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(holder.getAdapterPosition(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;

        public MyViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * isRefresh true replaces the contents, false appends after them.
     */
    public void updateData(List<PendingMsg> list, boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The live list, not a copy.
     */
    public List<PendingMsg> getDatas() {
        return mDatas;
    }

    public interface OnItemClickListener {
        /**
         * isDetail: the to-do's own detail rather than its module's list.
         */
        void onItemClick(int position, boolean isDetail);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
