/*
 * Sets a new password in one of two modes: changing an initial password with the old one, or
 * resetting a forgotten one with the verify code from AuthPhoneActivity. A non-empty verify_code
 * extra selects reset mode. Two watchers keep the modify button enabled only while both password
 * fields are filled, and the new-password watcher also rates strength against the user name. A
 * filter rejects any input chunk that holds a space. The button calls the matching view-model
 * method, and a result code of "200" shows a success toast and opens the login route in a fresh
 * task.
 */
package com.brivorio.portal.ui.password;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.mellera.frame.router.activity.StartActivityAction;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.core.UriRequest;
import com.brivorio.mobile.base.ui.base.BaseActivity;
import com.brivorio.mobile.base.ui.view.statusbar.StatusBarCompat;
import com.brivorio.portal.BR;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.ActivityModifyPwdBinding;
import com.brivorio.portal.ui.variable.OnBackClick;
import com.brivorio.portal.ui.widget.PasswordLevelView;
import com.brivorio.portal.utils.PasswordLevelUtil;
import com.brivorio.portal.utils.ViewModelProviderFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity<ActivityModifyPwdBinding, ModifyPwdViewModel> implements View.OnClickListener {

    /**
     * Latest raw strength score and its mapped level for the new password, recomputed on every
     * edit of that field.
     */
    int passwordLevel;
    PasswordLevelView.Level level;
    /**
     * Regex for the characters the input filter blocks; the character class holds only a space.
     */
    String exceptChat = "[ ]";

    private String userName = "";
    private String oldPwd = "";
    private String verifyCode = "";


    /**
     * Drives the strength display as well as the button. An empty field hides the level bar and
     * label; any text shows them, with the level string and color taken from PasswordLevelView.
     */
    private TextWatcher newPwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String newPwdStr = s.toString();
            if (newPwdStr.length() > 0) {
                if (mBinding.etConfirmPwd.getText().toString().length() > 0) {
                    mBinding.btnModify.setEnabled(true);
                } else {
                    mBinding.btnModify.setEnabled(false);
                }
                mBinding.passwordLevelView.setVisibility(View.VISIBLE);
                mBinding.tvLevel.setVisibility(View.VISIBLE);
                // The user name is passed along with the password into the score;
                // covertHiPasswordLevelToLevel maps the result to a level.
                passwordLevel = PasswordLevelUtil.newComputePwLevel(userName,newPwdStr);
                level = covertHiPasswordLevelToLevel(passwordLevel);
                if (mBinding.passwordLevelView.getVisibility() == View.GONE) {
                    mBinding.passwordLevelView.setVisibility(View.VISIBLE);
                }
                mBinding.passwordLevelView.updateLevel(level);
                mBinding.tvLevel.setText(mBinding.passwordLevelView.getCurrentLevelString());
                mBinding.tvLevel.setTextColor(getResources().getColor(mBinding.passwordLevelView.getCurrentLevelColor()));

            } else {
                mBinding.passwordLevelView.setVisibility(View.GONE);
                mBinding.tvLevel.setVisibility(View.GONE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Applies the same both-fields-non-empty rule as the new-password watcher, so the button state
     * is right whichever field changed last.
     */
    private TextWatcher confirmPwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String newPwdStr = mBinding.etNewPwd.getText().toString();
            String confirmPwdStr = s.toString();
            if (newPwdStr.length() > 0 && confirmPwdStr.length() > 0) {
                mBinding.btnModify.setEnabled(true);
            } else {
                mBinding.btnModify.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        StatusBarCompat.setIconMode(this, false);
        mBinding.etNewPwd.addTextChangedListener(newPwdWatcher);
        mBinding.etConfirmPwd.addTextChangedListener(confirmPwdWatcher);
        // setFilters replaces the field's filter array, so this space filter is the only one on
        // each password field.
        mBinding.etNewPwd.setFilters(new InputFilter[]{new TextInputFilter(exceptChat)});
        mBinding.etConfirmPwd.setFilters(new InputFilter[]{new TextInputFilter(exceptChat)});

        //初始信息
        userName = getIntent().getStringExtra("user_name");
        oldPwd = getIntent().getStringExtra("password");
        verifyCode = getIntent().getStringExtra("verify_code");
        showTips(verifyCode);
        mBinding.setUserName(userName);
        mBinding.setOldPwd(oldPwd);
        mBinding.setOnBack(new OnBackClick());
        //观察数据
        getViewModel().msgLiveData.observe(this, ToastUtils::showShort);
        // Only the exact string "200" counts as success; any other code takes no action here and
        // the user stays on this screen.
        getViewModel().modifyResultCode.observe(this, resultCode -> {
            if ("200".equals(resultCode)) {
                //修改成功
                ToastUtils.showShort(R.string.b_portal_pwd_modify_success);
                //跳转到登录页面
                new DefaultUriRequest(Utils.getApp(),
                        "/portal/login").
                        overrideStartActivity(new StartActivityAction() {
                            @Override
                            public boolean startActivity(UriRequest request, Intent intent)
                                    throws ActivityNotFoundException, SecurityException {
                                intent.addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                request.getContext().startActivity(intent);
                                return true;
                            }
                        })
                        .start();
            }
        });
        mBinding.btnModify.setOnClickListener(this);
    }

    private void showTips(String verifyCode) {
        // With no verify code the screen shows the initial-password texts and hides back; with a
        // code it shows the reset texts and offers back.
        if (TextUtils.isEmpty(verifyCode)) {
            mBinding.tvTitle.setText(R.string.b_portal_modify_init_pwd);
            mBinding.tvTips.setText(R.string.b_portal_modify_init_pwd_hint);
            mBinding.ivBack.setVisibility(View.GONE);
        } else {
            mBinding.tvTitle.setText(R.string.b_portal_pwd_reset);
            mBinding.tvTips.setText(R.string.b_portal_phone_check_success_tips);
            mBinding.ivBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ModifyPwdViewModel getViewModel() {
        // ViewModelProvider returns the one stored ModifyPwdViewModel for this activity on each
        // call, so the observers and the click handler share it.
        ViewModelProviderFactory factory = new ViewModelProviderFactory(
                PortalDataManager.getInstance());
        return new ViewModelProvider(this, factory)
                .get(ModifyPwdViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }


    /**
     * Maps the score: 2 to HIGH, 1 to MID, and 0, negatives or anything above 2 to LOW.
     */
    private PasswordLevelView.Level covertHiPasswordLevelToLevel(int passwordLevel) {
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
        if (v.getId() == R.id.btn_modify) {
            // The mode follows verifyCode as in showTips: when it is empty the old password is
            // sent, otherwise the server verify code is sent.
            if (TextUtils.isEmpty(verifyCode)) {
                getViewModel().modifyPwd(userName, oldPwd);
            } else {
                getViewModel().modifyPwdForget(userName, verifyCode);
            }

        }
    }


    /**
     * Blocks the whole inserted chunk when it contains a character matched by exceptChat: typing
     * "a" passes, while pasting "ab c" inserts nothing. Returning null keeps the input as typed;
     * returning "" replaces it with nothing.
     */
    private class TextInputFilter implements InputFilter {

        private String exceptChat;

        public TextInputFilter(String chat) {
            this.exceptChat = chat;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int i2, int i3) {
            // The pattern is compiled on every input event from the string given at construction.
            Pattern emoji = Pattern.compile(exceptChat);
            Matcher emojiMatcher = emoji.matcher(source.toString());
            if (emojiMatcher.find()) {
                // 不可输入
                return "";
            } else {
                // 可输入
                return null;
            }
        }
    }
}
