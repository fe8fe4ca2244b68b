/*
 * Holds the views of one list row for a RecyclerView adapter. The constructor looks up a fixed set
 * of row views by id once and exposes them as public fields, so binding code can set text, images
 * and visibility without repeated lookups. getView serves any other id through a per-holder cache.
 * styleFlag is an int that the holder only stores for whatever code binds the row.
 */
package hik.common.hui.list.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hik.common.hui.list.R;
import hik.common.hui.list.widget.switchview.HUISwitchViewBase;

/**
 * 描述：HUI列表显示用类，主要控件的集合
 */

public class HUIBaseViewHolder extends RecyclerView.ViewHolder {
    /***
     * 主要的样式属性集合
     */
    private int styleFlag;
    /***
     * 存放子控件
     */
    private SparseArray<View> views;
    /***
     * 根布局
     */
    public RelativeLayout rootRL;
    /***
     * 标题集合布局
     */
    public RelativeLayout titleRL;
    /***
     * 标题
     */
    public TextView titleTv;
    /***
     * 详细内容
     */
    public TextView detailTitleTv;
    /***
     * 辅助文本
     */
    public TextView accessoryTextTv;
    /***
     * 条目image
     */
    public ImageView imageIv;
    /***
     * 多选时的选中状态图标
     */
    public ImageView selectIconIv;
    /***
     * 辅助图标
     */
    public ImageView accessoryIv;
    /***
     * 分隔区域
     */
    public View separateArea;
    /***
     * 开关控件
     */
    public HUISwitchViewBase switchView;

    /**
     * Each findViewById call returns null when the inflated layout lacks that id. A layout without
     * the accessory icon, for example, leaves accessoryIv null, so binding code must check before
     * use.
     */
    public HUIBaseViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
        this.rootRL = itemView.findViewById(R.id.hui_item_content);
        this.titleRL = itemView.findViewById(R.id.rl_title);
        this.titleTv = itemView.findViewById(R.id.tv_title);
        this.detailTitleTv = itemView.findViewById(R.id.tv_detail_title);
        this.accessoryTextTv = itemView.findViewById(R.id.tv_accessory_text);
        this.imageIv = itemView.findViewById(R.id.iv_image);
        this.selectIconIv = itemView.findViewById(R.id.iv_icon_select);
        this.accessoryIv = itemView.findViewById(R.id.iv_accessory);
        this.separateArea = itemView.findViewById(R.id.hui_separate_area);
    }

    public int getStyleFlag() {
        return styleFlag;
    }

    public void setStyleFlag(int styleFlag) {
        this.styleFlag = styleFlag;
    }

    /**
     * The first call for an id searches the item view and caches the result, and later calls for
     * the same id return the cached view without searching the hierarchy.
     */
    public <T extends View> T getView(int viewId){
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is cached too, but SparseArray.get then returns null for it, so an id
            // missing from the layout is searched again on every call.
            views.put(viewId,view);
        }
        // The cast is unchecked: asking for the wrong view type throws ClassCastException where
        // the caller assigns the result, not here.
        return (T) view;
    }
}
