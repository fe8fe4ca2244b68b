/*
 * Runs the personal-account registration screen, with phone, code and password fields, a terms
 * checkbox, a send-code button with a countdown, and links to the terms and privacy pages. The
 * text watchers and the agreeClause observer all call checkRegisterBtn, so the next button is
 * enabled only when all three fields are non-empty and the terms are agreed. The password watcher
 * also shows a live strength bar computed against the stored user name. Clicks validate input
 * locally before handing off to RegisterViewModel, which answers through RegisterNavigator and the
 * LiveData observed in init.
 */
package com.brivorio.portal.ui.password;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mellera.frame.router.Router;
import com.brivorio.mobile.base.ui.base.BaseActivity;
import com.brivorio.mobile.base.ui.view.LoadingUI;
import com.brivorio.mobile.base.ui.view.statusbar.StatusBarCompat;
import com.brivorio.portal.BR;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.ActivityRegisterBinding;
import com.brivorio.portal.ui.login.WebViewActivity;
import com.brivorio.portal.ui.widget.PasswordLevelView;
import com.brivorio.portal.utils.PasswordLevelUtil;
import com.brivorio.portal.utils.ViewModelProviderFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.regex.Pattern;

/**
 * 注册页面
 */

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding, RegisterViewModel> implements RegisterNavigator,
        TextWatcher, View.OnClickListener {
    /**
     * Loaded in init from the SPUtils key "user_name" and used only as an input to
     * PasswordLevelUtil.
     */
    private String userName = "";
    /**
     * Latest strength from the password watcher: passwordLevel is the raw level from
     * PasswordLevelUtil, and level is its mapping for the bar view.
     */
    private PasswordLevelView.Level level;
    private int passwordLevel;
    /**
     * Drives the strength bar for the password field, while the phone and code fields use the
     * activity itself as their watcher.
     */
    private TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text shows and refreshes the bar and its label, and empty text hides both.
            if (s.toString().length() > 0) {
                checkRegisterBtn();
                mBinding.passwordLevelView.setVisibility(View.VISIBLE);
                mBinding.tvLevel.setVisibility(View.VISIBLE);
                // 计算密码强度
                passwordLevel = PasswordLevelUtil.newComputePwLevel(userName, s.toString());
                level = covertHiPasswordLevelToLevel(passwordLevel);
                // 设置密码强度条状态
                if (mBinding.passwordLevelView.getVisibility() == View.GONE) {
                    mBinding.passwordLevelView.setVisibility(View.VISIBLE);
                }
                mBinding.passwordLevelView.updateLevel(level);
                // The label text and colour are read back from the bar view after updateLevel, so
                // they always match the level it displays.
                mBinding.tvLevel.setText(mBinding.passwordLevelView.getCurrentLevelString());
                mBinding.tvLevel.setTextColor(getResources().getColor(mBinding.passwordLevelView.getCurrentLevelColor()));
            } else {
                // 隐藏密码强度条
                mBinding.passwordLevelView.setVisibility(View.GONE);
                mBinding.tvLevel.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // After the edit, so the button follows the field's new text.
            checkRegisterBtn();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out behind the status bar and makes the bar transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        StatusBarCompat.setIconMode(this, false);
        // The navigator must be set before any request starts, so that the view model's
        // showLoading, dismissLoading and goBackToLoginActivity calls reach this activity.
        getViewModel().setNavigator(this);
        init();
    }

    private void init() {
        SPUtils instance = SPUtils.getInstance();
        userName = instance.getString("user_name");
        // The phone and code fields use this activity as watcher, and only its afterTextChanged
        // does anything.
        mBinding.etPhone.addTextChangedListener(this);
        mBinding.etCode.addTextChangedListener(this);
        mBinding.etPassword.addTextChangedListener(pwdWatcher);

        mBinding.btnSend.setOnClickListener(this);
        mBinding.ivBack.setOnClickListener(this);
        mBinding.btnNext.setOnClickListener(this);

        //observable livedata
        mViewModel.agreeClause.observe(this, agreeClause -> {
            mBinding.ivCb.setImageResource(agreeClause ? R.drawable.ic_agree_clause : R.drawable.ic_disagree_clause);
            checkRegisterBtn();
        });

        // The view model emits ticks 0 through 59, one per second. Tick 0 hides the send button
        // and shows "59s", and tick 59 shows "0s" and brings the button back.
        mViewModel.timeLiveData.observe(this, time -> {
            if (time.longValue() == 59L) {
                setBtnSendGone(false);
            } else if (time.longValue() == 0) {
                setBtnSendGone(true);
            }
            mBinding.tvTime.setText((59L - time.longValue()) + "s");
        });

        mViewModel.msgLiveData.observe(this, ToastUtils::showShort);
        initTextViewLink(mBinding.tvAgreeTerms);
    }

    /**
     * 设置textView内容部分可以点击超链接，点击事件会被TextView夺走，所以需要手动处理点击事件
     *
     * @param textView
     */
    private void initTextViewLink(TextView textView) {
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        CharSequence text = textView.getText();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                goToPolicyPage();
            }
        }, text.length() - 6, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                goToServicePage();
            }
        }, text.length() - 13, text.length() - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue3C7AFF)), text.length() - 13, text.length() - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue3C7AFF)), text.length() - 6, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
    }

    @Override
    protected RegisterViewModel getViewModel() {
        ViewModelProviderFactory factory = new ViewModelProviderFactory(PortalDataManager.getInstance());
        return new ViewModelProvider(this, factory).get(RegisterViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by the phone and code fields, so an edit to either rechecks the next button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        checkRegisterBtn();
    }

    private void checkRegisterBtn() {
        // agreeClause.getValue() is unboxed here, which relies on the constructor having set it to
        // false.
        boolean enable = mBinding.etPhone.getText().toString().length() > 0
                && mBinding.etCode.getText().toString().length() > 0
                && mBinding.etPassword.getText().toString().length() > 0
                && mViewModel.agreeClause.getValue();
        mBinding.btnNext.setEnabled(enable);
    }

    /**
     * 密码强度转成页面显示的强度
     *
     * @param passwordLevel 计算出的密码强度
     * @return 密码强度
     */
    private PasswordLevelView.Level covertHiPasswordLevelToLevel(int passwordLevel) {
        // Maps 2 to HIGH, 1 to MID, and 0 or any other value to LOW.
        if (passwordLevel == 2) {
            return PasswordLevelView.Level.HIGH;
        } else if (passwordLevel == 1) {
            return PasswordLevelView.Level.MID;
        } else if (passwordLevel == 0) {
            return PasswordLevelView.Level.LOW;
        } else {
            return PasswordLevelView.Level.LOW;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_send) {
            // The phone must be 11 digits starting with 1, so 13800000000 passes and 23800000000
            // does not. Only after that are the keyboard hidden and the code requested.
            if (getViewModel().mPhone.length() != 11
                    || !Pattern.matches("^1[0-9]{10}$", getViewModel().mPhone)) {
                ToastUtils.showShort(R.string.b_portal_phone_input_exact_phone);
                return;
            }
            KeyboardUtils.hideSoftInput(v);
            getViewModel().sendCodeRequest();
        } else if (id == R.id.btn_next) {
            // The code must be 4 or 6 characters long. The password then goes through the same
            // 8-to-20 length and level-0 rules as checkPwd, but with no confirmation field.
            if (getViewModel().code.length() != 4 && getViewModel().code.length() != 6) {
                ToastUtils.showShort(R.string.b_portal_phone_input_exact_code);
                return;
            }
            if (getViewModel().mPassword.length() < 8 || getViewModel().mPassword.length() > 20) {
                ToastUtils.showShort(R.string.b_portal_pwd_8_length);
                return;
            }
            final int level = PasswordLevelUtil.newComputePwLevel(userName, getViewModel().mPassword);
            // 密码过于简单
            if (level == 0) {
                ToastUtils.showShort(R.string.b_portal_pwd_low);
                return;
            }
            KeyboardUtils.hideSoftInput(v);
            getViewModel().registerRequest();
        }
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
    public void goBackToLoginActivity() {
        // Leaves through the back action rather than starting a new screen.
        onBackPressed();
    }


    /**
     * Cross-fades over 300 ms. When isGone is true, btnSend fades from alpha 1 to 0 while tvTime
     * rises to 1, and false does the reverse. Visibility is set both in the update listener, at
     * the exact end values 0 and 1, and in the start and end callbacks, which make the incoming
     * view visible as the fade begins.
     */
    private void setBtnSendGone(boolean isGone) {
        final float start = isGone ? 1 : 0;
        final float end = isGone ? 0 : 1;
        //Animate
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end).setDuration(300);
        valueAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            mBinding.btnSend.setAlpha(alpha);
            mBinding.tvTime.setAlpha(1 - alpha);
            if (alpha == 0) {
                mBinding.btnSend.setVisibility(View.GONE);
                mBinding.tvTime.setVisibility(View.VISIBLE);
            } else if (alpha == 1) {
                mBinding.btnSend.setVisibility(View.VISIBLE);
                mBinding.tvTime.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();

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

    /**
     * Asks the router for the terms URL, casting the result to Observable<String>, and opens
     * WebViewActivity with it on the main thread. The error consumer keeps a failed lookup from
     * reaching RxJava's global error handler.
     */
    public void goToServicePage() {
        Object response = Router.callMethod("/webapp/unzipH5", "getUserTermsUrl", "");
        ((Observable<String>) response)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "服务协议");
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }, throwable -> {
                    // No page is opened when the URL lookup fails.
                });
    }

    /**
     * Same flow as goToServicePage, but for the privacy policy URL.
     */
    public void goToPolicyPage() {
        Object response = Router.callMethod("/webapp/unzipH5", "getPrivacyPolicyUrl", "");
        ((Observable<String>) response)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "隐私政策");
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }, throwable -> {
                    // No page is opened when the URL lookup fails.
                });
    }
}
