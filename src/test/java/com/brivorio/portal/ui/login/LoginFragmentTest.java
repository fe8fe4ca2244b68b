/*
 * Drives LoginActivity through the ScreenTestSupport helpers: type fills fields, click taps views,
 * and lastToast and nextStarted read the outcome. A successful login stores the user id and token,
 * starts the portal and finishes the screen. Failures leave the screen open with a toast, and
 * three wrong passwords put a slide captcha before the next login. ScreenTestSupport.setUp runs
 * before the activity is built, and tearDown runs after each test.
 */
package com.brivorio.portal.ui.login;

import static com.brivorio.portal.ScreenTestSupport.click;
import static com.brivorio.portal.ScreenTestSupport.lastToast;
import static com.brivorio.portal.ScreenTestSupport.nextStarted;
import static com.brivorio.portal.ScreenTestSupport.text;
import static com.brivorio.portal.ScreenTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.brivorio.backend.BackendServer;
import com.brivorio.portal.R;
import com.brivorio.portal.ScreenTestSupport;
import com.brivorio.portal.ui.homepage.PortalActivity;
import com.brivorio.portal.ui.widget.SlideView;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.generated.service.ServiceInit_f2728586c3711c2974a5d51839bb854;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The login screen against the backend stand-in, through LoginViewModel and core's UserService.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        ScreenTestSupport.setUp();
        // Built only after ScreenTestSupport.setUp, so the screen starts from the state that setUp
        // prepares.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ScreenTestSupport.tearDown();
    }

    @Test
    public void logsInAndOpensThePortal() {
        View login = activity.findViewById(R.id.btn_login);
        // The button stays disabled until both name and password have text.
        assertFalse(login.isEnabled());
        type(activity, R.id.et_name, "admin");
        assertFalse(login.isEnabled());
        type(activity, R.id.et_pwd, "Admin@12345");
        assertTrue(login.isEnabled());

        click(activity, R.id.btn_login);

        assertEquals(PortalActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The user id from the login answer is saved in the default SPUtils store.
        assertEquals("10001", SPUtils.getInstance().getString("user_id"));
        assertFalse(SPUtils.getInstance().getString("access_token").isEmpty());
    }

    @Test
    public void afterWrongPasswordsTheSlideCaptchaMustBePassedForTheNextLogin() {
        type(activity, R.id.et_name, "admin");
        type(activity, R.id.et_pwd, "Admin@54321");
        // Each of the three wrong attempts toasts the error. After them, a correct password no
        // longer logs in directly.
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.btn_login);
            assertEquals("用户名或密码错误", lastToast());
        }
        type(activity, R.id.et_pwd, "Admin@12345");
        click(activity, R.id.btn_login);
        // No activity was started even though the password is right, because the VerifyDialog is
        // shown instead.
        assertNull(nextStarted());
        VerifyDialog dialog = (VerifyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Passing the slider closes the dialog and toasts success. Only after that does the next
        // click log in.
        slideToTheEnd(dialog.findViewById(R.id.slideView));
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.b_portal_check_slide_success), lastToast());

        click(activity, R.id.btn_login);
        assertEquals(PortalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aServerOutOfReachIsToldAndTheScreenStays() {
        // With the server stopped, the request fails and its connection error message is toasted.
        BackendServer.stop();
        type(activity, R.id.et_name, "admin");
        type(activity, R.id.et_pwd, "Admin@12345");
        click(activity, R.id.btn_login);
        assertTrue(lastToast().startsWith("Failed to connect"));
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theLoginRouteOpensLoginOnlyWhenLoginIsNotOnTop() {
        // While LoginActivity is on top, the login route starts nothing.
        new DefaultUriRequest(activity, "/portal/login").start();
        assertNull(nextStarted());

        // Building WebViewActivity puts another activity on top, so the same route now starts
        // LoginActivity.
        Robolectric.buildActivity(WebViewActivity.class).setup();
        new DefaultUriRequest(activity, "/portal/login").start();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void fiveQuickTapsOnTheLogoToggleTheH5AddressRow() {
        View row = activity.findViewById(R.id.rl_h5_address);
        // the taps are timed by the uptime, which on a device is past two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Four taps 100 ms apart are one short of five, so the row stays hidden. The fifth tap
        // toggles it.
        tapLogo(4, 100);
        assertEquals(View.GONE, row.getVisibility());
        tapLogo(1, 100);
        assertEquals(View.VISIBLE, row.getVisibility());
        // five taps spread over more than two seconds are not quick enough
        tapLogo(5, 600);
        assertEquals(View.VISIBLE, row.getVisibility());
        // Five taps spanning 400 ms toggle the row back to hidden, so the toggle works in both
        // directions.
        tapLogo(5, 100);
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesInTheWebView() {
        // The io scheduler is replaced with trampoline, so the routed web app methods run on the
        // calling thread and blockingFirst returns without waiting on another thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Runs the router's generated service registration before page() calls the web app's
        // method through Router.
        ServiceInit_f2728586c3711c2974a5d51839bb854.init();
        assertOpens(R.id.tv_service_terms, "服务协议", page("getUserTermsUrl"));
        assertOpens(R.id.tv_privacy_policy, "隐私政策", page("getPrivacyPolicyUrl"));
    }

    /** The page the web app's H5 package method gives for this operation. */
    private static String page(String operation) {
        // The routed method returns an Observable, and its first value is the page address.
        return (String) ((Observable<?>) Router.callMethod("/webapp/unzipH5", operation, "")).blockingFirst();
    }

    private void assertOpens(int link, String title, String url) {
        click(activity, link);
        Intent intent = nextStarted();
        // Robolectric only records started intents, so WebViewActivity is built by hand from the
        // exact intent the link produced.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(title, text(page, R.id.tv_title));
        // The WebView shadow records the last URL passed to loadUrl.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private void tapLogo(int times, long apartMillis) {
        for (int i = 0; i < times; i++) {
            // Each tap is followed by idling apartMillis, which advances the clock that the tap
            // timing reads.
            activity.findViewById(R.id.iv_logo).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(apartMillis));
        }
    }

    /**
     * Drags the slider's thumb from its resting place past the end of its track and lets the
     * unlock animation finish.
     */
    private static void slideToTheEnd(SlideView slide) {
        long now = SystemClock.uptimeMillis();
        float y = slide.getHeight() / 2f;
        // The press starts at x 5, near the thumb's resting place at the track's start, and at
        // half the view's height.
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Moving to the full width carries the thumb past the end of its track.
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, slide.getWidth(), y, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, slide.getWidth(), y, 0));
        // Idling two seconds lets the unlock animation and the dialog's closing finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
