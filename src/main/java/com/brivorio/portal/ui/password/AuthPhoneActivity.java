/*
 * Runs phone verification by SMS code for two flows, forgotten password and registration, chosen
 * by the "type" extra. onCreate reads type, user name and password from the intent and sets the
 * texts for that mode. Send and next clicks pass local format checks and are then handed to
 * AuthPhoneViewModel. The view model answers through AuthPhoneNavigator for loading and
 * navigation, and through two LiveData streams: toast messages, and countdown ticks that swap the
 * send button for a timer. A verified forgotten-password code opens ModifyPwdActivity;
 * registration or the tv_pass view opens PortalActivity in a cleared task.
 */
package com.brivorio.portal.ui.password;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brivorio.mobile.base.ui.base.BaseActivity;
import com.brivorio.mobile.base.ui.view.LoadingUI;
import com.brivorio.mobile.base.ui.view.statusbar.StatusBarCompat;
import com.brivorio.portal.BR;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.ActivityAuthPhoneBinding;
import com.brivorio.portal.ui.homepage.PortalActivity;
import com.brivorio.portal.utils.ViewModelProviderFactory;

import java.util.regex.Pattern;

/**
 * 手机认证
 */
public class AuthPhoneActivity extends BaseActivity<ActivityAuthPhoneBinding, AuthPhoneViewModel>
        implements TextWatcher, View.OnClickListener, AuthPhoneNavigator {
    /**
     * 忘记密码
     */
    public static final int FORGET_PWD = 0;

    /**
     * 手机登录
     */
    public static final int PHONE_LOGIN = 1;

    /**
     * 注册
     */
    public static final int PHONE_REGISTER = 2;

    /**
     * Entry mode from the "type" extra, one of the three constants above; a missing extra falls
     * back to FORGET_PWD. It decides the texts in showTips, which endpoint sedCodeRequest calls
     * and which check the next button runs.
     */
    private int type;

    /**
     * Registration credentials carried in from the previous screen and passed unchanged to
     * checkPhoneRegister; both are null when the intent lacks the extras.
     */
    private String userName;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        StatusBarCompat.setIconMode(this, false);
        // The navigator is set before init wires the clicks, because every request the view model
        // starts calls back through it for loading and navigation.
        getViewModel().setNavigator(this);
        type = getIntent().getIntExtra("type", FORGET_PWD);
        userName = getIntent().getStringExtra("user_name");
        password = getIntent().getStringExtra("password");
        init();
    }

    private void init() {
        showTips();
        //输入框监听
        mBinding.etPhone.addTextChangedListener(this);
        mBinding.etCode.addTextChangedListener(this);
        mBinding.btnSend.setOnClickListener(this);
        mBinding.ivBack.setOnClickListener(this);
        mBinding.btnNext.setOnClickListener(this);
        mBinding.tvPass.setOnClickListener(this);

        // The view model emits ticks 0 to 59, one per second. Tick 0 hides the send button behind
        // the timer and tick 59 brings it back. The label shows 59 minus the tick: tick 0 reads
        // "59s", tick 5 "54s", tick 59 "0s".
        getViewModel().timeLiveData.observe(this, aLong -> {
            //计时开始时隐藏发送按钮，计时结束时重新显示
            if (aLong == 59) {
                setBtnSendGone(false);
            } else if (aLong == 0) {
                setBtnSendGone(true);
            }
            //更新显示时间
            mBinding.tvTime.setText((59 - aLong) + "s");
        });
        // Success texts and server error messages arrive here as plain strings and are shown as
        // short toasts.
        getViewModel().msgLiveData.observe(this, ToastUtils::showShort);
    }

    /**
     * 根据不同的进入方式显示不同文案
     */
    private void showTips() {
        // For PHONE_LOGIN neither branch matches, so the layout's own texts and visibilities stay.
        if (type == FORGET_PWD) {
            mBinding.tvTitle.setText(R.string.b_portal_ahth_phone);
            mBinding.tvTips.setText(R.string.b_portal_ahth_phone_tips);
            mBinding.ivBack.setVisibility(View.VISIBLE);
            mBinding.tvPass.setVisibility(View.GONE);
            mBinding.btnNext.setText(R.string.b_portal_phone_next);
        } else if (PHONE_REGISTER == type) {
            mBinding.tvTitle.setText(R.string.b_portal_register_phone);
            mBinding.tvTips.setText(R.string.b_portal_registered_can_login);
            mBinding.ivBack.setVisibility(View.GONE);
            mBinding.tvPass.setVisibility(View.VISIBLE);
            mBinding.btnNext.setText(R.string.b_portal_btn_register_text);
        }
    }

    @Override
    protected AuthPhoneViewModel getViewModel() {
        // A new provider is built on each call, but ViewModelProvider keeps one AuthPhoneViewModel
        // per activity store, so every call in this class reaches the same instance and its state.
        ViewModelProviderFactory factory = new ViewModelProviderFactory(
                PortalDataManager.getInstance());
        return new ViewModelProvider(this, factory)
                .get(AuthPhoneViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_phone;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public void showLoading(String msg) {
        LoadingUI.showLoading(this, msg);
    }

    @Override
    public void dismissLoading() {
        LoadingUI.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Both EditTexts share this watcher, so editing either one re-evaluates the rule: next is
     * enabled only while phone and code are both non-empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //控制nextBtn状态
        mBinding.btnNext.setEnabled(
                mBinding.etPhone.getText().toString().length() > 0 &&
                        mBinding.etCode.getText().toString().length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Cross-fades the send button and the countdown label over 300 ms. Hiding runs the button's
     * alpha from 1 to 0 while the label gets 1 minus that; showing runs the reverse. At the end
     * points visibility is switched, so the faded-out view is GONE and takes no space or clicks.
     */
    private void setBtnSendGone(boolean isGone) {
        ValueAnimator valueAnimator;
        if (isGone) {
            valueAnimator = ValueAnimator.ofFloat(1.0f, 0f);
        } else {
            valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        }
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            mBinding.btnSend.setAlpha(alpha);
            mBinding.tvTime.setAlpha(1 - alpha);
            if (alpha == 0f) {
                mBinding.btnSend.setVisibility(View.GONE);
                mBinding.tvTime.setVisibility(View.VISIBLE);
            } else if (alpha == 1f) {
                mBinding.btnSend.setVisibility(View.VISIBLE);
                mBinding.tvTime.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();
        // Makes the incoming view visible when the fade starts and removes the outgoing one when
        // it ends, in step with the alpha end-point handling above.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                if (isGone) {
                    mBinding.tvTime.setVisibility(View.VISIBLE);
                } else {
                    mBinding.btnSend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                if (isGone) {
                    mBinding.btnSend.setVisibility(View.GONE);
                } else {
                    mBinding.tvTime.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_back) {
            finish();
        } else if (vId == R.id.btn_send) {
            // The pattern requires a 1 followed by ten digits. "1" plus ten zeros passes, while a
            // number starting with any other digit or of another length is refused before a
            // request is sent. The value checked is the view model's mPhone.
            if (getViewModel().mPhone.length() != 11
                    || !Pattern.matches("^1[0-9]{10}$", getViewModel().mPhone)) {
                ToastUtils.showShort(R.string.b_portal_phone_input_exact_phone);
            } else {
                KeyboardUtils.hideSoftInput(v);
                getViewModel().sedCodeRequest(type);
            }
        } else if (vId == R.id.btn_next) {
            // Only codes of length 4 or 6 are accepted; any other length shows a toast and sends
            // no check.
            if (getViewModel().code.length() != 4
                    && getViewModel().code.length() != 6) {
                ToastUtils.showShort(R.string.b_portal_phone_input_exact_code);
            } else {
                KeyboardUtils.hideSoftInput(v);
                // PHONE_LOGIN reaches neither branch, so next does nothing in that mode.
                if (type == FORGET_PWD) {
                    getViewModel().checkPhoneForget();
                } else if (PHONE_REGISTER == type) {
                    getViewModel().checkPhoneRegister(userName, password);
                }
            }
        } else if (vId == R.id.tv_pass) {
            goToPortalActivity();
        }
    }

    @Override
    public void goToPortalActivity() {
        // NEW_TASK with CLEAR_TASK drops every activity in the current task, so back from the
        // portal cannot return to this verification flow.
        Intent intent = new Intent(this, PortalActivity.class);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void goToModifyPwd(String verifyCode) {
        Intent intent = new Intent(this, ModifyPwdActivity.class);
        // ModifyPwdActivity switches to reset mode when verify_code is non-empty; the verified
        // phone number travels as its user name.
        intent.putExtra("verify_code", verifyCode);
        intent.putExtra("user_name", getViewModel().mPhone);
        startActivity(intent);
    }
}
