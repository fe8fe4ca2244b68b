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
import com.mellera.frame.router.common.DefaultRootUriHandler;
import com.mellera.frame.router.generated.service.ServiceInit_2bc51b5dc06f82d89789d2b981b40fff;
import com.mellera.frame.router.generated.service.ServiceInit_406da973f9b0558f0ed9af6c9c5e80e5;
import com.mellera.frame.router.generated.service.ServiceInit_4dd528b0faa64fede607944bafe8b87e;
import com.mellera.frame.router.generated.service.ServiceInit_6048e7d849aba05ad2ee44d8df0dd27b;
import com.mellera.frame.router.generated.service.ServiceInit_a4ba756a385f0c9616a31b2087bf91eb;
import com.mellera.frame.router.generated.service.ServiceInit_f2728586c3711c2974a5d51839bb854;

import io.reactivex.Observable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The portal screens' test set-up: what the start leaves behind for a stored user. The backend
 * stand-in runs, the user logs in through core's UserService, the portal's and the message
 * module's services, methods and routes are put as their generated tables put them (with the
 * web app's route), and the menus are requested as the start does.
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

        // the portal's, the message module's and the web app's services and routes
        ServiceInit_2bc51b5dc06f82d89789d2b981b40fff.init();
        ServiceInit_6048e7d849aba05ad2ee44d8df0dd27b.init();
        ServiceInit_a4ba756a385f0c9616a31b2087bf91eb.init();
        ServiceInit_4dd528b0faa64fede607944bafe8b87e.init();
        ServiceInit_406da973f9b0558f0ed9af6c9c5e80e5.init();
        ServiceInit_f2728586c3711c2974a5d51839bb854.init();
        Router.init(new DefaultRootUriHandler(RuntimeEnvironment.getApplication()));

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
