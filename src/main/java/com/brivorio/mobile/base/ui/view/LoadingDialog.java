/*
 * Loading dialog with a fixed 100 by 100 dp window and an optional message line.
 */
package com.brivorio.mobile.base.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SizeUtils;
import com.brivorio.base.R;

public class LoadingDialog extends AlertDialog {

    private TextView tvMsg;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lay_dialog_loading);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = SizeUtils.dp2px(100);
        params.height = SizeUtils.dp2px(100);
        // The y offset is also converted from dp, so it moves the window 16dp from its gravity
        // position on any screen density.
        params.y = -SizeUtils.dp2px(16);
        getWindow().setAttributes(params);

        tvMsg = findViewById(R.id.tv_msg);
    }

    public void show(String msg) {
        // The first show runs onCreate, which assigns tvMsg, so setting text before this line
        // would hit a null view.
        super.show();

        // A null or empty message hides the label.
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        }
    }
}
