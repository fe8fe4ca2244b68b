/*
 * A list of catalogs built entirely in code: a pull-to-refresh list with an empty or error view on
 * top of it. The caller drives loading. showView starts the spinner, a pull or a tap on the error
 * text asks the listener to refresh, and showCatalogList, showEmpty or showError end the spinner
 * with their result. Picking a row hides the view first and then reports the catalog.
 */
package com.brivorio.video.ui.resource.catalog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.brivorio.video.R;
import com.brivorio.video.ui.widget.VideoEmptyView;
import com.brivorio.video.utils.VideoResUtils;
import com.brivorio.videologic.data.bean.CatalogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录列表: the catalogs to show the cards of, dropped over the cards; the base tree comes first.
 * Picking one hides the list and tells the listener.
 */
public class CatalogResListView extends FrameLayout {
    private final SwipeRefreshLayout mSwipeRefresh;
    private final VideoEmptyView mEmptyView;
    private final List<CatalogBean> mCatalogs = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private OnCatalogListResourceListener mListener;

    public CatalogResListView(Context context) {
        this(context, null);
    }

    public CatalogResListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(VideoResUtils.getColor(android.R.color.white));
        mSwipeRefresh = new SwipeRefreshLayout(context);
        mSwipeRefresh.setColorSchemeColors(VideoResUtils.getColor(R.color.video_brand));
        // A pull only forwards to the listener. The spinner keeps turning until the caller
        // delivers a result.
        mSwipeRefresh.setOnRefreshListener(() -> {
            if (mListener != null) {
                mListener.onCatalogResRefresh();
            }
        });
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new CatalogAdapter();
        recyclerView.setAdapter(mAdapter);
        mSwipeRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new VideoEmptyView(context);
        mEmptyView.setVisibility(GONE);
        // Tapping the error text hides the empty view, starts the spinner and asks for a refresh,
        // like a pull.
        mEmptyView.setErrorTextClickListener(v -> {
            mEmptyView.setVisibility(GONE);
            mSwipeRefresh.setRefreshing(true);
            if (mListener != null) {
                mListener.onCatalogResRefresh();
            }
        });
        // The empty view wraps its height and sits at the top. setTranslationMoveY moves only this
        // view.
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnResourceListener(OnCatalogListResourceListener listener) {
        mListener = listener;
    }

    /**
     * Shows the list, loading, over a parent of this height.
     */
    public void showView(int height) {
        // This changes the existing layout params, so the view must already have been added to a
        // parent.
        getLayoutParams().height = height;
        setVisibility(VISIBLE);
        mEmptyView.setVisibility(GONE);
        mSwipeRefresh.setRefreshing(true);
    }

    public void hidleSelf() {
        // Stopping the spinner here means a hidden list never keeps spinning.
        mSwipeRefresh.setRefreshing(false);
        setVisibility(GONE);
    }

    public void showCatalogList(List<CatalogBean> catalogs) {
        mSwipeRefresh.setRefreshing(false);
        mEmptyView.setVisibility(GONE);
        mCatalogs.clear();
        // The base-tree row, with a null first argument, is always first. For example, 2 catalogs
        // give 3 rows, and a null or empty list still gives 1.
        mCatalogs.add(new CatalogBean(null, getResources().getString(R.string.video_base_tree)));
        if (catalogs != null) {
            mCatalogs.addAll(catalogs);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setResourceIsNull(boolean isRefresh) {
        // This only stops a refresh spinner. With isRefresh false it does nothing.
        if (isRefresh) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    public void showEmpty() {
        mSwipeRefresh.setRefreshing(false);
        mEmptyView.setVisibility(VISIBLE);
        mEmptyView.showEmptyView();
    }

    public void showError() {
        mSwipeRefresh.setRefreshing(false);
        mEmptyView.setVisibility(VISIBLE);
        mEmptyView.showErrorView();
    }

    public void setTranslationMoveY(float y) {
        mEmptyView.setTranslationY(y);
    }

    public interface OnCatalogListResourceListener {
        void onCatalogResItemClick(CatalogBean catalog);

        void onCatalogResRefresh();

        void onCatalogResLoadMore();
    }

    private class CatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Rows are fixed at 48dp tall with 16dp of horizontal padding.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(SizeUtils.dp2px(16), 0, SizeUtils.dp2px(16), 0);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(VideoResUtils.getColor(R.color.video_skin_titlebar_text));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The catalog is captured at bind time. A click hides the list before telling the
            // listener.
            CatalogBean catalog = mCatalogs.get(position);
            ((TextView) holder.itemView).setText(catalog.getLabel());
            holder.itemView.setOnClickListener(v -> {
                hidleSelf();
                if (mListener != null) {
                    mListener.onCatalogResItemClick(catalog);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCatalogs.size();
        }
    }
}
