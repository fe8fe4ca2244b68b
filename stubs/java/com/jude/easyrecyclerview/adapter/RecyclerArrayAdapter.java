package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Replaces com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter of EasyRecyclerView (not
 * served): an adapter over a list with a "more" footer. While more is on, a footer from the
 * layout given to setMore follows the items, and its first showing asks the OnMoreListener for
 * more; adding items turns more on again, stopMore turns it off. Subclasses make and fill the item views.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MORE = Integer.MIN_VALUE;

    private final Context mContext;
    private final List<T> mObjects = new ArrayList<>();
    private int mMoreLayout;
    private OnMoreListener mMoreListener;
    private boolean mMore;
    private boolean mMoreAsked;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * A new view for an item of this view type.
     */
    protected abstract View onCreateItemView(ViewGroup parent, int viewType);

    /**
     * Shows item at position in view.
     */
    protected abstract void onBindItemView(View view, T item, int position);

    protected int getItemViewTypeOf(int position) {
        return 0;
    }

    public void setMore(int layoutRes, OnMoreListener listener) {
        mMoreLayout = layoutRes;
        mMoreListener = listener;
    }

    /**
     * Adds a page of items; when it holds any, there may be more, so more is on again. The rows on
     * show stay bound, so a touch on one still lands; the footer, now below the new rows, is shown
     * anew and so asks for more again.
     */
    public void addAll(Collection<? extends T> items) {
        if (items != null && !items.isEmpty()) {
            int start = mObjects.size();
            boolean footer = mMore;
            mObjects.addAll(items);
            mMore = mMoreListener != null;
            mMoreAsked = false;
            notifyItemRangeInserted(start, items.size());
            if (footer) {
                notifyItemChanged(mObjects.size());
            } else if (mMore) {
                notifyItemInserted(mObjects.size());
            }
        }
    }

    /**
     * Removes every item; more stays off until items are added again.
     */
    public void clear() {
        mObjects.clear();
        mMore = false;
        notifyDataSetChanged();
    }

    public void stopMore() {
        if (mMore) {
            mMore = false;
            notifyItemRemoved(mObjects.size());
        }
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    /**
     * The number of items, without the footer.
     */
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (mMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mObjects.size() ? TYPE_MORE : getItemViewTypeOf(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == TYPE_MORE
                ? LayoutInflater.from(parent.getContext()).inflate(mMoreLayout, parent, false)
                : onCreateItemView(parent, viewType);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < mObjects.size()) {
            onBindItemView(holder.itemView, mObjects.get(position), position);
        } else if (!mMoreAsked) {
            mMoreAsked = true;
            mMoreListener.onMoreShow();
        }
    }

    public interface OnMoreListener {
        /**
         * The footer came into view: load the next page.
         */
        void onMoreShow();

        void onMoreClick();
    }
}
