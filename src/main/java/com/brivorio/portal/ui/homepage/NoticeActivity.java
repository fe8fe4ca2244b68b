/*
 * Lists the notices passed in by the caller and opens one on tap. Each row shows the notice's
 * title and publish time. openNotice chooses where to go by notice type: it starts
 * NoticeDetailActivity with the whole notice for type 0, or routes to the web app with the
 * notice's link for type 1.
 */
package com.brivorio.portal.ui.homepage;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brivorio.core.bannernotice.bean.NoticeInfo;
import com.brivorio.portal.R;
import com.brivorio.portal.databinding.ActivityNoticeBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mellera.frame.router.common.DefaultUriRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公告 ("/portal/notice"): the notices in the extra "INTENT_KEY_NOTICE_LIST". A notice of type 0
 * opens its detail page, one of type 1 its link in the web app; other types open nothing.
 */
public class NoticeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNoticeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_notice);
        binding.ivBack.setOnClickListener(v -> finish());

        // The list arrives whole as a parcelable array extra and is set on the adapter once; the
        // screen never reloads it.
        List<NoticeInfo> notices = getIntent().getParcelableArrayListExtra("INTENT_KEY_NOTICE_LIST");
        BaseQuickAdapter<NoticeInfo, BaseViewHolder> adapter = new BaseQuickAdapter<NoticeInfo, BaseViewHolder>(R.layout.item_notice) {
            @Override
            protected void convert(BaseViewHolder holder, NoticeInfo noticeInfo) {
                holder.setText(R.id.tv_notice_title, noticeInfo.getNoticeTitle())
                        .setText(R.id.tv_time, noticeInfo.getPublishTime());
            }
        };
        // The notice is looked up by position when the tap happens, so the click reads the
        // adapter's current data.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> openNotice(adapter.getItem(position)));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setList(notices);
    }

    private void openNotice(NoticeInfo noticeInfo) {
        // A type other than 0 or 1 matches neither branch, so tapping such a notice does nothing.
        if (noticeInfo.getNoticeType() == 0) {
            Intent intent = new Intent(this, NoticeDetailActivity.class);
            intent.putExtra("intent_key_notice_info", noticeInfo);
            startActivity(intent);
        } else if (noticeInfo.getNoticeType() == 1) {
            // Extra route parameters for the web app, menuType "top" and routeType "0", are sent
            // with the URL and a request to show loading.
            Map<String, String> params = new HashMap<>();
            params.put("menuType", "top");
            params.put("routeType", "0");
            new DefaultUriRequest(this, "/webapp")
                    .putExtra("URL", noticeInfo.getNoticeLink())
                    .putExtra("params", params)
                    .putExtra("needLoading", true)
                    .start();
        }
    }
}
