package com.brivorio.video.ui.msg;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 视频历史 as a vertical list: the same cards as HorizontalMsgFragment, one under the other.
 */
public class VerticalMsgFragment extends HorizontalMsgFragment {

    public static VerticalMsgFragment newInstance(Bundle bundle) {
        VerticalMsgFragment fragment = new VerticalMsgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int orientation() {
        return RecyclerView.VERTICAL;
    }
}
