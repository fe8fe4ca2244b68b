/*
 * Builds the rows of one region card in code from a mixed list. RegionBean items show the region
 * icon with a right arrow. Every other item is treated as a ResourceBean camera, greyed unless its
 * online status is 1. A click reports only the row's position to OnMyItemClickListener, so the
 * caller looks up the item.
 */
package com.brivorio.video.ui.resource.regions;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.brivorio.video.R;
import com.brivorio.video.utils.VideoResUtils;
import com.brivorio.videologic.data.bean.RegionBean;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Rows of one card: regions (which open a card of their own) and cameras (greyed when offline).
 */
public class RegionResListAdapter extends RecyclerArrayAdapter<Object> {
    private OnMyItemClickListener mOnMyItemClickListener;

    public RegionResListAdapter(Activity activity) {
        super(activity);
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        mOnMyItemClickListener = listener;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Rows are 52dp tall and single-line, with 12dp of padding between the icon and the text.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(52)));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(16), 0);
        row.setCompoundDrawablePadding(SizeUtils.dp2px(12));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setMaxLines(1);
        return row;
    }

    @Override
    protected void onBindItemView(View view, Object item, int position) {
        TextView row = (TextView) view;
        if (item instanceof RegionBean) {
            row.setText(((RegionBean) item).getLabel());
            row.setTextColor(VideoResUtils.getColor(R.color.video_skin_titlebar_text));
            // Both compound drawables are set on every bind because rows are reused. The camera
            // branch passes null for the end drawable, so no arrow is left over from a region row.
            row.setCompoundDrawablesWithIntrinsicBounds(VideoResUtils.getDrawable(R.drawable.video_ic_region_24), null,
                    VideoResUtils.getDrawable(R.drawable.video_ic_common_arrow_right_16), null);
        } else {
            // Any item that is not a RegionBean is cast to ResourceBean. Other item types would
            // throw here.
            ResourceBean resource = (ResourceBean) item;
            row.setText(resource.getMonitorName());
            // Only an online status of 1 uses the normal text colour. Every other value is greyed.
            row.setTextColor(VideoResUtils.getColor(resource.getOnlineStatus() == 1
                    ? R.color.video_skin_titlebar_text : R.color.video_neutral_50));
            row.setCompoundDrawablesWithIntrinsicBounds(VideoResUtils.getDrawable(R.drawable.video_ic_camera_24), null, null, null);
        }
        row.setOnClickListener(v -> {
            if (mOnMyItemClickListener != null) {
                // The position is the one captured at bind time, not the item itself.
                mOnMyItemClickListener.onItemClick(position);
            }
        });
    }

    public interface OnMyItemClickListener {
        void onItemClick(int index);
    }
}
