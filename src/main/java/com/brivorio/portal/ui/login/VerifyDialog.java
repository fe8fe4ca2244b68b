/*
 * Shows a non-cancelable dialog holding a slide view, hands the caller's unlock listener to that
 * view, and closes from the close icon; each dismiss also resets the slider so it starts over next
 * time.
 */
package com.brivorio.portal.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.brivorio.portal.R;
import com.brivorio.portal.ui.widget.SlideView;

public class VerifyDialog extends AlertDialog {
    private ImageView ivClose;
    private SlideView mSlideView;
    private SlideView.UnlockListener unlockListener;

    public VerifyDialog(Context context, SlideView.UnlockListener unlockListener) {
        super(context, R.style.dialog_style);
        this.unlockListener = unlockListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify);
        setCancelable(false);

        initView();
    }


    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        mSlideView = findViewById(R.id.slideView);

        mSlideView.setUnlockListener(unlockListener);
        ivClose.setOnClickListener(v -> dismiss());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The slider exists only after onCreate, so dismissing a dialog that was never shown skips
        // the reset.
        if (mSlideView != null) {
            mSlideView.reset();
        }
    }
}
