package com.brivorio.portal.ui.homepage;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.brivorio.core.bannernotice.bean.NoticeInfo;
import com.brivorio.portal.R;
import com.brivorio.portal.databinding.NoticeDetailBinding;

/**
 * 公告详情: the title and text of the notice in the extra "intent_key_notice_info" (a notice of
 * type 0, whose content is its own text).
 */
public class NoticeDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NoticeDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_detail);
        NoticeInfo noticeInfo = getIntent().getParcelableExtra("intent_key_notice_info");
        binding.setNoticeInfo(noticeInfo);
        binding.tvTitle.setText(noticeInfo.getNoticeTitle());
        binding.tvContent.setText(noticeInfo.getNoticeContent());
        binding.ivBack.setOnClickListener(v -> finish());
    }
}
