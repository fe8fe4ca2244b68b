package com.brivorio.message.ui.message;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.brivorio.message.R;
import com.brivorio.message.databinding.MessageActivityBinding;

/**
 * 消息 page ("/message/message"): a title bar with back over the message list, which gets this
 * page's extras as its arguments.
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.b_message_activity_message);
        binding.ivBack.setOnClickListener(v -> finish());
        // After a recreation the fragment manager brings the list back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, MessageFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
