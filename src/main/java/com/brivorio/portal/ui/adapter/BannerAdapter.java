/*
 * Fills each banner page, inflated from item_banner, by loading the item's image into its
 * iv_banner view. The image loader is started with the context given at construction for every
 * page.
 */
package com.brivorio.portal.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.brivorio.core.bannernotice.bean.BannerInfo;
import com.brivorio.portal.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mellera.imageloader.loader.MelleraImageLoader;

/**
 * The pages of the home banner: each shows its banner picture.
 */
public class BannerAdapter extends BaseQuickAdapter<BannerInfo, BaseViewHolder> {

    private Context mContext;

    public BannerAdapter(Context context) {
        super(R.layout.item_banner);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BannerInfo bannerInfo) {
        // Runs on every bind, including recycled pages, so the image is requested again each time
        // a page is bound.
        MelleraImageLoader.with(mContext)
                .load(bannerInfo.getBannerImg())
                .into((ImageView) baseViewHolder.getView(R.id.iv_banner));
    }
}
