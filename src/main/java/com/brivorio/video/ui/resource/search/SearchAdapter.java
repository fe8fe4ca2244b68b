/*
 * Each row is built in code as a single-line TextView with a camera icon. On bind, the first
 * case-insensitive match of the trimmed keyword in the camera name is coloured. setKeyWord stores
 * the keyword and rebinds every row, so the highlight follows each new search. setMore adapts the
 * library's more-footer so that the footer coming into view calls onLoadMore, while a tap on it
 * does nothing. A tap on a row reports the position it was bound at to the listener from
 * setOnItemClickListener.
 */
package com.brivorio.video.ui.resource.search;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.brivorio.video.R;
import com.brivorio.video.utils.VideoResUtils;
import com.brivorio.videologic.data.bean.ResourceBean;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Search results: camera names with the keyword marked in the brand colour, and a "more" footer
 * that asks for the next page.
 */
public class SearchAdapter extends RecyclerArrayAdapter<ResourceBean> {
    private String mKeyWord;
    private OnItemClickListener mOnItemClickListener;

    public SearchAdapter() {
        // Utils.getApp() supplies the application context, so callers construct the adapter
        // without passing a Context.
        super(Utils.getApp());
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        setMore(layoutRes, new OnMoreListener() {
            @Override
            public void onMoreShow() {
                // The next page is asked for when the footer appears, not on a tap; onMoreClick
                // below is left empty.
                listener.onLoadMore();
            }

            @Override
            public void onMoreClick() {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
        // Rebinding every visible row puts the new highlight on results that are already shown.
        notifyDataSetChanged();
    }

    public ResourceBean getItemData(int position) {
        return getItem(position);
    }

    /**
     * The number of results, without the footer.
     */
    public int getRealItemCount() {
        return getCount();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(52)));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(16), 0);
        row.setCompoundDrawablePadding(SizeUtils.dp2px(12));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(VideoResUtils.getColor(R.color.video_skin_titlebar_text));
        row.setCompoundDrawablesWithIntrinsicBounds(VideoResUtils.getDrawable(R.drawable.video_ic_camera_24), null, null, null);
        row.setMaxLines(1);
        return row;
    }

    @Override
    protected void onBindItemView(View view, ResourceBean item, int position) {
        // A null name becomes an empty string so SpannableString and indexOf always get a string.
        String name = item.getMonitorName() == null ? "" : item.getMonitorName();
        SpannableString text = new SpannableString(name);
        if (!TextUtils.isEmpty(mKeyWord)) {
            // For name "Gate Camera 2" and keyword " cam ", the trimmed lower-case "cam" is found
            // at 5, so characters 5 to 8 ("Cam") are coloured; only this first match is marked.
            int start = name.toLowerCase().indexOf(mKeyWord.trim().toLowerCase());
            // A keyword of spaces passes isEmpty but trims to "", which indexOf finds at 0; this
            // check keeps a zero-length span from being set.
            if (start >= 0 && !mKeyWord.trim().isEmpty()) {
                text.setSpan(new ForegroundColorSpan(VideoResUtils.getColor(R.color.video_brand)),
                        start, start + mKeyWord.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        ((TextView) view).setText(text);
        // The lambda keeps the position passed to this bind, and that value is what the listener
        // receives.
        view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
