/*
 * Only inflates activity_login as its content view; the activity keeps no state and has no logic
 * of its own beyond that layout.
 */
package com.brivorio.portal.ui.login;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brivorio.portal.R;

/**
 * 登录页面：activity_login 的 login_fragment 容器中放 LoginFragment
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}
