/*
 * Logs in through the login screen with accounts the backend flags, then follows whichever screen
 * the login opens next. logIn types the name and password, taps login and returns the intent of
 * the started screen. Each test builds that screen from the intent, so the extras the login set
 * reach it. The account without a phone goes to phone binding, where it can bind with the code the
 * backend issued or skip. The account on its initial password must change it, after which only the
 * new password logs in.
 */
package com.brivorio.portal.ui.password;

import static com.brivorio.portal.ScreenTestSupport.click;
import static com.brivorio.portal.ScreenTestSupport.lastToast;
import static com.brivorio.portal.ScreenTestSupport.logsIn;
import static com.brivorio.portal.ScreenTestSupport.nextStarted;
import static com.brivorio.portal.ScreenTestSupport.text;
import static com.brivorio.portal.ScreenTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brivorio.backend.PortalApi;
import com.brivorio.core.user.UserService;
import com.brivorio.portal.R;
import com.brivorio.portal.ScreenTestSupport;
import com.brivorio.portal.ui.homepage.PortalActivity;
import com.brivorio.portal.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What the server asks for at login: a user without a phone binds one (AuthPhoneActivity, type
 * 2), a user on the initial password changes it (ModifyPwdActivity), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest {

    @Before
    public void setUp() {
        ScreenTestSupport.setUp();
    }

    @After
    public void tearDown() {
        ScreenTestSupport.tearDown();
    }

    @Test
    public void aUserWithoutAPhoneBindsOneAndReachesThePortal() {
        // For this account the login does not reach the portal; the returned intent names the next
        // screen instead.
        Intent check = logIn("resident", "Resident@123");
        assertEquals(AuthPhoneActivity.class.getName(), check.getComponent().getClassName());
        // Built from the login's own intent, so the screen sees the extras that select the
        // bind-phone title checked next.
        AuthPhoneActivity bind = Robolectric.buildActivity(AuthPhoneActivity.class, check).setup().get();
        assertEquals(bind.getString(R.string.b_portal_register_phone), text(bind, R.id.tv_title));

        // A code can be requested only once a phone is typed; success shows the code-sent toast.
        type(bind, R.id.et_phone, "13900000002");
        click(bind, R.id.btn_send);
        assertEquals(bind.getString(R.string.b_portal_phone_get_code_success), lastToast());
        // PortalApi.sentCode reads back the code the backend issued for that number, so the real
        // code is typed.
        type(bind, R.id.et_code, PortalApi.sentCode("13900000002"));
        click(bind, R.id.btn_next);

        assertEquals(PortalActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After binding, the user info fetched fresh from the server reports the phone as checked.
        assertEquals("已认证", UserService.getInstance().getUserInfoFromNet().blockingFirst().getPhoneCheck());
    }

    @Test
    public void aUserWithoutAPhoneMaySkipBindingAndReachesThePortal() {
        AuthPhoneActivity bind = Robolectric.buildActivity(AuthPhoneActivity.class, logIn("resident", "Resident@123")).setup().get();
        // The tv_pass view skips binding and still opens the portal.
        click(bind, R.id.tv_pass);
        assertEquals(PortalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theInitialPasswordIsChangedBeforeTheFirstLogin() {
        // This account still has its initial password, so login opens the password change screen.
        Intent change = logIn("starter", "Starter@123");
        assertEquals(ModifyPwdActivity.class.getName(), change.getComponent().getClassName());
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, change).setup().get();
        assertEquals(modify.getString(R.string.b_portal_modify_init_pwd), text(modify, R.id.tv_title));

        // The new password matches its confirmation, is long enough and differs from the old one,
        // so none of the rules ForgotPasswordTest covers refuse it.
        type(modify, R.id.et_new_pwd, "Fresh#2024a");
        type(modify, R.id.et_confirm_pwd, "Fresh#2024a");
        click(modify, R.id.btn_modify);

        // A successful change returns to the login screen rather than the portal, so the user logs
        // in again.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Checked both ways: the new password is accepted and the initial one is refused.
        assertTrue(logsIn("starter", "Fresh#2024a"));
        assertFalse(logsIn("starter", "Starter@123"));
    }

    /**
     * Logs in on the login screen; the screen it opens next.
     */
    private static Intent logIn(String userName, String password) {
        // Each call builds a fresh login screen; nextStarted returns the intent the login button
        // started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name, userName);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        return nextStarted();
    }
}
