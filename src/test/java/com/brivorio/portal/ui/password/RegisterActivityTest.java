/*
 * Registers a personal account on RegisterActivity, built fresh before each test. fillIn types the
 * phone, requests a code, types the code the backend issued and a password. That leaves the
 * agreement box as the only thing keeping the next button disabled. The tests cover a registration
 * that then logs in with the phone, local refusals of a short code, a short password and a simple
 * password, and how the button's enabled state is recomputed as fields and the agreement change.
 */
package com.brivorio.portal.ui.password;

import static com.brivorio.portal.ScreenTestSupport.click;
import static com.brivorio.portal.ScreenTestSupport.lastToast;
import static com.brivorio.portal.ScreenTestSupport.logsIn;
import static com.brivorio.portal.ScreenTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivorio.backend.PortalApi;
import com.brivorio.portal.R;
import com.brivorio.portal.ScreenTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Registering a personal account, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Registered in the first test. In the second, it still cannot log in after the refused
     * attempts.
     */
    private static final String PHONE = "13900000009";

    private RegisterActivity register;

    @Before
    public void setUp() {
        ScreenTestSupport.setUp();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ScreenTestSupport.tearDown();
    }

    @Test
    public void registersAnAccountThatLogsInWithThePhone() {
        fillIn("Newbie#2024");
        View next = register.findViewById(R.id.btn_next);
        // With every field filled but the agreement unchecked, the button stays disabled.
        assertFalse(next.isEnabled());
        // Tapping iv_cb toggles the agreement, which enables next.
        click(register, R.id.iv_cb);
        assertTrue(next.isEnabled());

        click(register, R.id.btn_next);

        assertEquals(register.getString(R.string.b_portal_register_success), lastToast());
        // A successful registration shows its toast and finishes the screen.
        assertTrue(register.isFinishing());
        assertTrue(logsIn(PHONE, "Newbie#2024"));
    }

    @Test
    public void theCodeAndPasswordAreCheckedFirstAndTheAgreementCanBeWithdrawn() {
        fillIn("Newbie#2024");
        click(register, R.id.iv_cb);
        // A five-digit code is refused before any request.
        type(register, R.id.et_code, "12345");
        click(register, R.id.btn_next);
        assertEquals(register.getString(R.string.b_portal_phone_input_exact_code), lastToast());
        type(register, R.id.et_code, PortalApi.sentCode(PHONE));
        // Typed twice; only the last value counts, and "Ne#2024" is seven characters, too short.
        type(register, R.id.et_password, "New#2024");
        type(register, R.id.et_password, "Ne#2024");
        click(register, R.id.btn_next);
        assertEquals(register.getString(R.string.b_portal_pwd_8_length), lastToast());
        // Only "newbiepassword", lowercase letters alone, is checked, and it is refused as too
        // simple.
        type(register, R.id.et_password, "newbie2024");
        type(register, R.id.et_password, "newbiepassword");
        click(register, R.id.btn_next);
        assertEquals(register.getString(R.string.b_portal_pwd_low), lastToast());

        // A second tap withdraws the agreement and disables next again.
        click(register, R.id.iv_cb);
        assertFalse(register.findViewById(R.id.btn_next).isEnabled());
        // None of the refused attempts created the account.
        assertFalse(logsIn(PHONE, "Newbie#2024"));
    }

    @Test
    public void theButtonFollowsWhicheverFieldIsEditedLast() {
        click(register, R.id.iv_cb);
        // The phone is still empty, so the button stays disabled despite the other fields.
        type(register, R.id.et_password, "Newbie#2024");
        type(register, R.id.et_code, "123456");
        View next = register.findViewById(R.id.btn_next);
        assertFalse(next.isEnabled());
        // Typing the phone last completes the form and enables the button.
        type(register, R.id.et_phone, PHONE);
        assertTrue(next.isEnabled());
        // Emptying the password disables it again.
        type(register, R.id.et_password, "");
        assertFalse(next.isEnabled());
    }

    private void fillIn(String password) {
        type(register, R.id.et_phone, PHONE);
        // A code can be requested only after the phone is typed.
        click(register, R.id.btn_send);
        assertEquals(register.getString(R.string.b_portal_phone_get_code_success), lastToast());
        type(register, R.id.et_code, PortalApi.sentCode(PHONE));
        type(register, R.id.et_password, password);
    }
}
