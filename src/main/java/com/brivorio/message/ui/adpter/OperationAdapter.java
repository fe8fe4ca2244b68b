/*
 * Turns a list of OperationInfo into data-bound rows for a RecyclerView. Each bind sets the bean
 * on the layout, writes the update time as text through DateUtil, loads the cover image and
 * forwards taps to the one registered listener. The adapter owns the backing list, which changes
 * only through updateData; that method then redraws the whole list.
 */
package com.brivorio.message.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mellera.imageloader.loader.MelleraImageLoader;
import com.brivorio.message.bean.OperationInfo;
import com.brivorio.message.databinding.OperationItemBinding;
import com.brivorio.message.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OperationAdapter extends RecyclerView.Adapter<OperationAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Created empty in the constructor; getDatas returns this same list, so a caller that changes
     * it must also notify the adapter.
     */
    private List<OperationInfo> mDatas;

    public OperationAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new MyViewHolder(OperationItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        OperationItemBinding binding = (OperationItemBinding) holder.binding;
        OperationInfo info = mDatas.get(position);
        // Lets the layout's binding expressions read the bean's fields.
        binding.setItemBean(info);

        // The listener is set again on every bind so the captured info matches the row now shown,
        // and mListener is read at tap time, so a listener set after binding still receives taps.
        holder.binding.getRoot().setOnClickListener(v -> {
            if (null != mListener) {
                mListener.gotoOperationDetail(info);
            }
        });

        String specialDateTime = DateUtil.getSpecialDateTime(DateUtil.getTimeLong(info.updateTime));
        binding.tvTime.setText(specialDateTime);

        // activeContent must be non-null here, since its coverImage is read directly.
        MelleraImageLoader.with(mContext).load(info.activeContent.coverImage).into(binding.ivCover);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;

        /**
         * Stores the generic binding; onBindViewHolder casts it back to OperationItemBinding.
         */
        public MyViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * With isRefresh true the list is replaced: 10 items followed by a refresh of 5 gives 5. With
     * false the 5 are appended, giving 15. list must be non-null because addAll is called on it.
     */
    public void updateData(List<OperationInfo> list, boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 获取所有数据
     */
    public List<OperationInfo> getDatas() {
        return mDatas;
    }

    private static String getSpecialDateTime(long time) {
        Calendar nowCal = Calendar.getInstance();
        Calendar detailCal = Calendar.getInstance();
        detailCal.setTimeInMillis(time);

        int yearDiff = nowCal.get(Calendar.YEAR) - detailCal.get(Calendar.YEAR);//年
        int monthDiff = nowCal.get(Calendar.MONTH) - detailCal.get(Calendar.MONTH);//月
        int dayDiff = nowCal.get(Calendar.DAY_OF_MONTH) - detailCal.get(Calendar.DAY_OF_MONTH);//日

        String pattern;
        if (yearDiff == 0 && monthDiff == 0 && dayDiff == 0) {
            pattern = "HH:mm:ss";
        } else {
            pattern = "yyyy/MM/dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * 定义一个接口用于实现回调，其目的就是绑定Activity中实现接口方法
     */
    public interface OnItemClickListener {
        void gotoOperationDetail(OperationInfo info);
    }

    private OnItemClickListener mListener;

    /**
     * There is one callback slot: a second call replaces the listener, and null stops taps from
     * going anywhere.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
