/*
 * Lists message sections in which every row hosts a whole fragment. setData copies the items and
 * builds one fragment per item up front. Type "1" items get a web fragment from the router; others
 * call the router method named by msgUrl with the item and a display type read from preferences.
 * onBindViewHolder gives each row's container the id position + 1 and replaces that container with
 * the row's fragment through the FragmentManager. Creation failures become EmptyFragment, so the
 * two lists stay index-aligned.
 */
package com.brivorio.portal.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.mellera.frame.router.Router;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.portal.databinding.ItemFragmentMsgBinding;
import com.brivorio.portal.ui.homepage.EmptyFragment;

import java.util.ArrayList;
import java.util.List;

public class MsgItemFragmentListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * mDatas and fragments are parallel lists; index i of each belongs to the same item.
     */
    private List<MsgItem> mDatas = new ArrayList<>();
    private FragmentManager fragmentManager;
    private List<Fragment> fragments = new ArrayList<>();


    public MsgItemFragmentListAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Each call discards and rebuilds every fragment before the list is redrawn.
     */
    public void setData(List<MsgItem> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        initFragments(datas);
        notifyDataSetChanged();
    }

    private void initFragments(List<MsgItem> datas) {
        fragments.clear();
        for (int i = 0; i < datas.size(); i++) {
            MsgItem msgItem = datas.get(i);
            Bundle bundle = new Bundle();
            Fragment msgFragment;
            try {
                // Type "1" items all load the same fixed device page.
                if ("1".equals(msgItem.msgType)) {
                    bundle.putString("URL", "https://203.0.113.20:2021/device.html#/deviceDynamic");
                    msgFragment = (Fragment) Router.callMethod("/webapp/getDynamicMsgFragment", Utils.getApp(), bundle);
                } else {
                    // The display type comes from the "SP_CORE_CACHE" preferences and defaults to
                    // 0.
                    int type = SPUtils.getInstance("SP_CORE_CACHE", 0).getInt("MSG_ITEM_TYPE", 0);
                    bundle.putInt("display_type", type);
                    bundle.putParcelable("msg_item", msgItem);
                    // msgUrl names the router method to call; a result that is not a Fragment
                    // fails the cast and is caught below.
                    msgFragment = (Fragment) Router.callMethod(msgItem.msgUrl, bundle);
                }
            } catch (Exception e) {
                // Any exception still adds an entry, so fragments keeps one entry per item.
                msgFragment = new EmptyFragment();
            }

            fragments.add(msgFragment);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemFragmentMsgBinding binding = ItemFragmentMsgBinding.inflate(inflater, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared across positions, and
        // the value doubles as the container id. Adding 1 avoids id 0, which replace rejects as a
        // container.
        return position + 1;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ItemFragmentMsgBinding binding = (ItemFragmentMsgBinding) holder.binding;
        MsgItem msgItem = mDatas.get(position);
        binding.tvTitleName.setText(msgItem.msgName);
        // each item's container gets its own id so its fragment can be placed into it
        int viewType = getItemViewType(position);
        binding.layFragment.setId(viewType);
        // Example: position 2 sets the container id to 3 and places fragments.get(2) into
        // container 3.
        MsgItemFragmentListAdapter.this.fragmentManager.beginTransaction().replace(viewType, fragments.get(position)).commit();
    }

    @Override
    public int getItemCount() {
        // The count follows fragments, which setData keeps the same size as mDatas.
        return fragments.size();
    }
}
