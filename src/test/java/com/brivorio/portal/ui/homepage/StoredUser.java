package com.brivorio.portal.ui.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.brivorio.core.menu.MenuService;
import com.brivorio.core.msg.MsgService;
import com.brivorio.core.user.LoggedIn;
import com.brivorio.portal.R;
import com.mellera.frame.router.Router;

import io.reactivex.Observable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The portal screens' test set-up: what the start leaves behind for a stored user. The backend
 * stand-in runs, the user logs in through core's UserService, and the menus are requested as the
 * start does (the app's start has registered every module's services, methods and routes).
 */
final class StoredUser {

    /**
     * The address of the unpacked portal web app, as the web app's "/webapp/unzipH5" gives it.
     */
    static String PORTAL;

    private StoredUser() {
    }

    static void logIn(String name, String password) {
        SPUtils.getInstance().clear();
        SPUtils.getInstance("SP_CORE_CACHE", 0).clear();
        LoggedIn.as(name, password);
        // as the start's version check keeps it
        SPUtils.getInstance("SP_CORE_CACHE", 0).put("_APP_ID", "app1");

        MenuService.getInstance().initMenu();
        MsgService.getInstance().initMsgItem();
        MenuService.getInstance().requestMenu().blockingFirst();
        PORTAL = (String) ((Observable<?>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", "")).blockingFirst();
    }

    /**
     * The portal as the start opens it, settled; its home page is the one shown.
     */
    static PortalFragment openPortal() {
        PortalActivity activity = Robolectric.buildActivity(PortalActivity.class).setup().get();
        idle();
        return (PortalFragment) activity.getSupportFragmentManager().findFragmentById(R.id.portal_fragment);
    }

    static void tearDown() {
        LoggedIn.reset();
    }

    /**
     * Runs what the main thread has queued, with time for a frame (data binding rebinds on one).
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The activity the app asked to start last, or null.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The text of the toast shown last (ToastUtils puts it in the toast's own view), or null.
     */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView().findViewById(android.R.id.message)).getText());
    }
}
