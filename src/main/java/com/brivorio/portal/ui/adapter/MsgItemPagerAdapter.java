/*
 * ViewPager2 adapter that gives each message item its own page, with stable ids so pages that stay
 * in the list keep their fragments. setMsgItems gives each incoming item its old id when an equal
 * item was already present, and a time-based id otherwise. getItemId and containsItem read that id
 * list, so the pager can drop fragments whose ids have disappeared. createFragment builds pages
 * through the router in the same way as the list adapter. It falls back to EmptyFragment on an
 * exception or a null result.
 */
package com.brivorio.portal.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.SPUtils;
import com.mellera.frame.router.Router;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.portal.ui.homepage.EmptyFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgItemPagerAdapter extends FragmentStateAdapter {
    private List<MsgItem> msgItems = new ArrayList<>();
    private List<Long> ids = new ArrayList<>();
    private Context context;

    public MsgItemPagerAdapter(Context context, @NonNull Fragment fragment) {
        super(fragment);
        this.context = context;
    }

    public void setMsgItems(List<MsgItem> msgItems) {
        // keep the ids of items already shown, new items get a time based id
        List<Long> newIds = new ArrayList<>();
        // Example: at time T, with old items [A (id 5), B], the new list [A, C] gives ids [5, T +
        // 1]; B's id is dropped.
        long nowTime = new Date().getTime();
        for (int i = 0; i < msgItems.size(); i++) {
            // Matching uses MsgItem.equals through indexOf.
            int index = this.msgItems.indexOf(msgItems.get(i));
            if (index == -1) {
                newIds.add(nowTime + i);
            } else {
                Long oldId = ids.get(index);
                newIds.add(oldId);
            }
        }
        this.ids = newIds;
        this.msgItems.clear();
        this.msgItems.addAll(msgItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it bypass setMsgItems and its id
     * handling.
     */
    public List<MsgItem> getMsgItems() {
        return msgItems;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment msgFragment;
        // The pager asks for a fragment only when it has none for the position, and each one it
        // gets must be new.
        MsgItem msgItem = msgItems.get(position);
        Bundle bundle = new Bundle();
        try {
            // Type "1" pages load a fixed device page with routeType "1000" in their params.
            if ("1".equals(msgItem.msgType)) {
                bundle.putString("URL", "https://203.0.113.20:2021/device.html");
                Map<String, Object> params = new HashMap<>();
                params.put("routeType", "1000");
                bundle.putSerializable("params", (Serializable) params);
                msgFragment = (Fragment) Router.callMethod("/webapp/getDynamicMsgFragment", context, bundle);
            } else {
                SPUtils.getInstance("SP_CORE_CACHE", 0).getInt("MSG_ITEM_TYPE", 0);
                // Every non-web page is created with display type 0.
                bundle.putInt("display_type", 0);
                bundle.putParcelable("msg_item", msgItem);
                msgFragment = (Fragment) Router.callMethod(msgItem.msgUrl, bundle);
            }
        } catch (Exception e) {
            msgFragment = new EmptyFragment();
        }
        // createFragment must not return null, so a null router result also falls back.
        if (msgFragment == null) {
            msgFragment = new EmptyFragment();
        }
        return msgFragment;
    }



    @Override
    public long getItemId(int position) {
        System.out.println(ids.get(position));
        return ids.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return ids.contains(itemId);
    }

    @Override
    public int getItemCount() {
        // ids always has the same size as msgItems, because setMsgItems sets both together.
        return ids.size();
    }
}
