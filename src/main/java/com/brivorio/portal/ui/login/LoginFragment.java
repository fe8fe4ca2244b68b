/*
 * Runs the login screen: it wires the username and password fields, links to the terms, privacy
 * policy, password recovery and registration, and reacts to LoginViewModel output. The view model
 * drives navigation through the LoginNavigator methods implemented here. Its msgLiveData,
 * errorCodeLiveData and debug streams are observed for toasts, error-code routing and the debug
 * binding flag. Input filters reject typed or pasted text containing excluded characters, and the
 * login button is enabled only while both fields have text.
 */
package com.brivorio.portal.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mellera.frame.router.Router;
import com.brivorio.mobile.base.ui.base.BaseFragment;
import com.brivorio.mobile.base.ui.view.LoadingUI;
import com.brivorio.portal.BR;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.databinding.FragmentLoginBinding;
import com.brivorio.portal.ui.homepage.PortalActivity;
import com.brivorio.portal.ui.password.AuthPhoneActivity;
import com.brivorio.portal.ui.password.ModifyPwdActivity;
import com.brivorio.portal.ui.password.RegisterActivity;
import com.brivorio.portal.utils.ViewModelProviderFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 模块描述：登陆 Fragment
 */
public class LoginFragment extends BaseFragment<FragmentLoginBinding, LoginViewModel> implements LoginNavigator, TextWatcher, View.OnClickListener {
    /**
     * Built on the first 4400 error code and reused for later ones.
     */
    private VerifyDialog mVerifyDialog;
    /**
     * A regex character class: any one of these characters in inserted text makes TextInputFilter
     * reject that insertion.
     */
    String userNameExceptChat ="['/\\\\:*?\"<>|]"; //排除字符
    String passwordExceptChat ="[ ]"; //排除字符

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the navigator before any view-model call can navigate. It
        // also prefills the username from the last stored user_name.
        getViewModel().setNavigator(this);
        String user_name = SPUtils.getInstance().getString("user_name");
        getViewModel().username = user_name;
    }

    @Override
    protected void initView() {
        mBindings.tvServiceTerms.setOnClickListener(this);
        mBindings.tvPrivacyPolicy.setOnClickListener(this);
        // 忘记密码
        mBindings.tvForget.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), AuthPhoneActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        });
        // 注册
        mBindings.tvRegister.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), RegisterActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        });

        mBindings.etPwd.addTextChangedListener(this);
        mBindings.etPwd.setFilters(new InputFilter[]{
                new TextInputFilter(passwordExceptChat)});//过滤空格
        mBindings.etName.addTextChangedListener(this);
        mBindings.etName.setFilters(new InputFilter[]{
                new TextInputFilter(userNameExceptChat)});
        // Observed with the view lifecycle, so these observers are removed when the view is
        // destroyed and added again when it is recreated.
        getViewModel().msgLiveData.observe(getViewLifecycleOwner(), ToastUtils::showShort);
        getViewModel().errorCodeLiveData.observe(getViewLifecycleOwner(), this::dealCode);
        getViewModel().debug.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mBindings.setDebug(aBoolean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_service_terms) {
            goToServicePage();
        } else if (v.getId() == R.id.tv_privacy_policy) {
            goToPolicyPage();
        }
    }

    public void goToServicePage() {
        Observable<String> observable = (Observable<String>) Router.callMethod("/webapp/unzipH5", "getUserTermsUrl", "");
        // The router result is cast to an Observable of the terms URL, which is delivered on the
        // main thread before the web page opens.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Intent intent = new Intent(requireContext(), WebViewActivity.class);
                intent.putExtra("title", "服务协议");
                intent.putExtra("url", s);
                startActivity(intent);
            }
        });
    }

    public void goToPolicyPage() {
        Observable<String> observable = (Observable<String>) Router.callMethod("/webapp/unzipH5", "getPrivacyPolicyUrl", "");
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Intent intent = new Intent(requireContext(), WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", s);
                startActivity(intent);
            }
        });
    }

    @Override
    protected LoginViewModel getViewModel() {
        // ViewModelProvider keeps one LoginViewModel per fragment. The navigator and username set
        // in onCreate, and the bound layout, all use that same instance.
        ViewModelProviderFactory factory = new ViewModelProviderFactory(PortalDataManager.getInstance());
        return new ViewModelProvider(this, factory).get(LoginViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public void goToPortalActivity() {
        startActivity(new Intent(requireActivity(), PortalActivity.class));
        // Finishing the host activity keeps the login screen out of the back stack once the portal
        // opens.
        requireActivity().finish();
    }

    @Override
    public void goToPhoneCheck() {
        Intent intent = new Intent(requireActivity(), AuthPhoneActivity.class);
        // Type 2 marks the phone-check flow, unlike the type 0 used by forget-password and
        // registration. The entered username and password are passed along.
        intent.putExtra("type", 2);
        intent.putExtra("user_name", getViewModel().username);
        intent.putExtra("password", getViewModel().password);
        startActivity(intent);
    }

    @Override
    public void showLoading(String message) {
        LoadingUI.showLoading(requireActivity(), message);
    }

    @Override
    public void dismissLoading() {
        LoadingUI.dismiss();
    }

    private void dealCode(String code) {
        // Maps codes to screens. 4400 opens the verify dialog, whose confirm callback dismisses it
        // and asks the view model to check the code. 1016, 1018 and 1022 open password change,
        // 1021 opens phone check, and other codes are ignored here.
        if ("4400".equals(code)) {
            if (mVerifyDialog == null) {
                mVerifyDialog = new VerifyDialog(requireActivity(), () -> {
                    mVerifyDialog.dismiss();
                    getViewModel().checkVerifyCode();
                });
            }
            mVerifyDialog.show();
        } else if ("1016".equals(code) || "1018".equals(code)|| "1022".equals(code)) {
            goToModifyPwd();
        } else if ("1021".equals(code)) {
            goToPhoneCheck();
        }
    }

    //跳转到修改密码页面
    private void goToModifyPwd() {
        Intent intent = new Intent(getActivity(), ModifyPwdActivity.class);
        intent.putExtra("user_name", getViewModel().username);
        intent.putExtra("password", getViewModel().password);
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so editing either one rechecks both; e.g. name "a" with
        // an empty password leaves the button disabled.
        if (mBindings.etName.getText().toString().length() > 0 && mBindings.etPwd.getText().toString().length() > 0) {
            mBindings.btnLogin.setEnabled(true);
        } else {
            mBindings.btnLogin.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private class TextInputFilter implements InputFilter {
        private String exceptChat;

        public TextInputFilter(String exceptChat) {
            this.exceptChat = exceptChat;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning an empty string discards the whole inserted chunk, not just the bad
            // character: pasting "ab c" into the password inserts nothing. Returning null keeps
            // the input unchanged.
            Pattern p = Pattern.compile(exceptChat);
            Matcher m = p.matcher(source.toString());
            if (m.find()) return "";
            return null;
        }
    }
}
