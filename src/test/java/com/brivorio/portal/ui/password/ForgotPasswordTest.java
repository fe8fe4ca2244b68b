/*
 * Walks the forgotten-password path. AuthPhoneActivity, opened with the FORGET_PWD type, verifies
 * a phone by code; the screen it opens resets the password; and the login then accepts only the
 * new one. The second test feeds malformed numbers and codes to check that the screen refuses them
 * before any request, and that the server's own refusals appear as toasts. The third builds
 * ModifyPwdActivity directly with a user name and old password, and runs each password rule
 * through assertRefused.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brivorio.backend.PortalApi;
import com.brivorio.portal.R;
import com.brivorio.portal.ScreenTestSupport;
import com.brivorio.portal.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Forgotten password: the phone is verified with a code (AuthPhoneActivity, type 0), then
 * ModifyPwdActivity resets the password, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * Bound to the admin account, so resetting by this number changes the password admin logs in
     * with.
     */
    private static final String ADMIN_PHONE = "13800000001";

    @Before
    public void setUp() {
        ScreenTestSupport.setUp();
    }

    @After
    public void tearDown() {
        ScreenTestSupport.tearDown();
    }

    @Test
    public void theCodeSentToThePhoneAllowsANewPasswordThatThenLogsIn() {
        AuthPhoneActivity phone = authPhone();
        // The FORGET_PWD type gives this screen the phone-check title.
        assertEquals(phone.getString(R.string.b_portal_ahth_phone), text(phone, R.id.tv_title));
        type(phone, R.id.et_phone, ADMIN_PHONE);
        click(phone, R.id.btn_send);
        assertEquals(phone.getString(R.string.b_portal_phone_get_code_success), lastToast());
        // Types the code the backend issued to this number.
        type(phone, R.id.et_code, PortalApi.sentCode(ADMIN_PHONE));
        click(phone, R.id.btn_next);

        Intent reset = nextStarted();
        // The reset intent carries the phone, not the account name, as user_name.
        assertEquals(ADMIN_PHONE, reset.getStringExtra("user_name"));
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, reset).setup().get();
        assertEquals(modify.getString(R.string.b_portal_pwd_reset), text(modify, R.id.tv_title));
        type(modify, R.id.et_new_pwd, "Reset#2024a");
        type(modify, R.id.et_confirm_pwd, "Reset#2024a");
        click(modify, R.id.btn_modify);

        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(logsIn("admin", "Reset#2024a"));
        // The admin's earlier password no longer logs in.
        assertFalse(logsIn("admin", "Admin@12345"));
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeTheyAreSentAndTheServersRefusalIsShown() {
        AuthPhoneActivity phone = authPhone();
        // Ten digits, and eleven digits starting with 2, are both refused with the exact-phone
        // toast. assertNull on sentCode shows no code was issued for either.
        for (String wrong : new String[]{"1380000000", "23800000001"}) {
            type(phone, R.id.et_phone, wrong);
            click(phone, R.id.btn_send);
            assertEquals(phone.getString(R.string.b_portal_phone_input_exact_phone), lastToast());
            assertNull(PortalApi.sentCode(wrong));
        }
        // a well-formed number that is no account's
        type(phone, R.id.et_phone, "13900000000");
        click(phone, R.id.btn_send);
        // The server's refusal text is shown as it came.
        assertEquals("该手机号未绑定账号", lastToast());

        type(phone, R.id.et_phone, ADMIN_PHONE);
        // Next stays disabled while the code field is empty.
        assertFalse(phone.findViewById(R.id.btn_next).isEnabled());
        // Five digits enable the button but are refused locally. Six digits reach the server,
        // which refuses the wrong code.
        type(phone, R.id.et_code, "12345");
        click(phone, R.id.btn_next);
        assertEquals(phone.getString(R.string.b_portal_phone_input_exact_code), lastToast());
        type(phone, R.id.et_code, "123456");
        click(phone, R.id.btn_next);
        assertEquals("验证码错误或已失效", lastToast());
        // None of the refusals started another screen.
        assertNull(nextStarted());
        // The back icon finishes the screen.
        click(phone, R.id.iv_back);
        assertTrue(phone.isFinishing());
    }

    @Test
    public void theNewPasswordMustMatchFitTheLengthDifferFromTheOldOneAndNotBeTooSimple() {
        // The screen takes the user name and current password as extras; the old one lets it
        // refuse a new password equal to it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class)
                .putExtra("user_name", "starter").putExtra("password", "Starter@123");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
        // Each case is refused with its own toast. Here the two fields differ in their last
        // character.
        assertRefused(modify, "Fresh#2024a", "Fresh#2024b", R.string.b_portal_pwd_not_equals);
        // "Fr#2024" is seven characters, refused with the eight-length message.
        assertRefused(modify, "Fr#2024", "Fr#2024", R.string.b_portal_pwd_8_length);
        // Equal to the password passed in the intent.
        assertRefused(modify, "Starter@123", "Starter@123", R.string.b_portal_pwd_new_equals_old);
        // Lowercase letters only, refused as too simple.
        assertRefused(modify, "freshpassword", "freshpassword", R.string.b_portal_pwd_low);
        // Holds upper and lower case, digits and a symbol, and is still refused as too simple.
        assertRefused(modify, "Starter#2024", "Starter#2024", R.string.b_portal_pwd_low);
        // No refused attempt started a screen.
        assertNull(nextStarted());
    }

    /**
     * Types both fields, taps modify and compares the latest toast with the given string resource.
     */
    private static void assertRefused(Activity modify, String newPwd, String confirmPwd, int message) {
        type(modify, R.id.et_new_pwd, newPwd);
        type(modify, R.id.et_confirm_pwd, confirmPwd);
        click(modify, R.id.btn_modify);
        assertEquals(modify.getString(message), lastToast());
    }

    private static AuthPhoneActivity authPhone() {
        // FORGET_PWD selects the forgot-password mode and its title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthPhoneActivity.class)
                .putExtra("type", AuthPhoneActivity.FORGET_PWD);
        return Robolectric.buildActivity(AuthPhoneActivity.class, intent).setup().get();
    }
}
