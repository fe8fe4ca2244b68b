/*
 * The constructor fixes a horizontal LinearLayoutManager. setRecyclerViewAdapterData keeps a
 * reference to the caller's list and installs a PathAdapter, which reads that list on every bind
 * and count. Until that call there is no adapter, so the null list is never read. Each row is a
 * TextView, and a tap reports the row's current adapter position to the listener.
 */
package com.brivorio.video.ui.widget.pathrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.brivorio.video.R;
import com.brivorio.video.utils.VideoResUtils;

import java.util.List;

/**
 * 路径栏: the names of a path in one scrolling row, the last one highlighted; tapping a name
 * selects its index. The list given is shown as it is then changed: call
 * getAdapter().notifyDataSetChanged() after changing it.
 */
public class PathRecyclerView extends RecyclerView {
    private List<String> mPathNames;
    private OnItemSelectedListener mListener;

    public PathRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PathRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setRecyclerViewAdapterData(List<String> pathNames) {
        mPathNames = pathNames;
        // A fresh adapter on each call makes the view rebuild its rows from the new list.
        setAdapter(new PathAdapter());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private class PathAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
            textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            // For ["Root", "Area", "Gate"] the rows read "Root  >" and "Area  >" in neutral
            // colour, then "Gate" in the brand colour.
            boolean last = position == mPathNames.size() - 1;
            textView.setText(last ? mPathNames.get(position) : mPathNames.get(position) + "  >");
            textView.setTextColor(VideoResUtils.getColor(last ? R.color.video_brand : R.color.video_neutral_50));
            textView.setOnClickListener(v -> {
                if (mListener != null) {
                    // The position is read at tap time and can be RecyclerView.NO_POSITION while a
                    // layout change is pending.
                    mListener.onItemSelected(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPathNames.size();
        }
    }
}
