package com.brivorio.portal.ui.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.brivorio.core.menu.MenuService;
import com.brivorio.core.msg.MsgService;
import com.brivorio.core.router.IMenuRegisterService;
import com.brivorio.core.router.IMsgItemRegisterService;
import com.brivorio.core.user.LoggedIn;
import com.brivorio.message.router.method.GetMessageFragmentMethod;
import com.brivorio.message.router.method.GetPendingMsgDynamicFragment;
import com.brivorio.message.router.service.MessageMenuRegisterService;
import com.brivorio.message.router.service.PendingMsgDynamicMsgRegisterService;
import com.brivorio.mobile.base.router.IAppLifecycleService;
import com.brivorio.portal.R;
import com.brivorio.portal.router.method.GetHomeFragmentMethod;
import com.brivorio.portal.router.method.GetMineFragmentMethod;
import com.brivorio.portal.router.service.PortalAppLifecycleService;
import com.brivorio.portal.router.service.PortalMenuRegisterService;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultRootUriHandler;
import com.mellera.frame.router.common.IUriAnnotationInit;
import com.mellera.frame.router.generated.UriAnnotationInit_5234d68d10bc486dd8855fcab42303e5;
import com.mellera.frame.router.generated.service.ServiceInit_406da973f9b0558f0ed9af6c9c5e80e5;
import com.mellera.frame.router.generated.service.ServiceInit_4dd528b0faa64fede607944bafe8b87e;
import com.mellera.frame.router.method.Func1;
import com.mellera.frame.router.method.Func2;
import com.mellera.frame.router.service.ServiceLoader;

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
     * The page address the web app's "/webapp/unzipH5" gives (it stands in for that method here).
     */
    static final String PORTAL = "file:///webapp_brivorio";

    public static class H5Package implements Func2<String, String, Observable<String>> {
        @Override
        public Observable<String> call(String operation, String path) {
            return Observable.just(PORTAL + path);
        }
    }

    private StoredUser() {
    }

    static void logIn(String name, String password) {
        SPUtils.getInstance().clear();
        SPUtils.getInstance("SP_CORE_CACHE", 0).clear();
        LoggedIn.as(name, password);
        // as the start's version check keeps it
        SPUtils.getInstance("SP_CORE_CACHE", 0).put("_APP_ID", "app1");

        ServiceLoader.put(IAppLifecycleService.class, "portal", PortalAppLifecycleService.class, true);
        ServiceLoader.put(IMenuRegisterService.class, "portal", PortalMenuRegisterService.class, false);
        ServiceLoader.put(Func1.class, "/portal/mine", GetMineFragmentMethod.class, false);
        ServiceLoader.put(Func1.class, "/portal/home", GetHomeFragmentMethod.class, false);
        ServiceLoader.put(IUriAnnotationInit.class, UriAnnotationInit_5234d68d10bc486dd8855fcab42303e5.class.getName(), UriAnnotationInit_5234d68d10bc486dd8855fcab42303e5.class, false);
        ServiceLoader.put(IMsgItemRegisterService.class, "message", PendingMsgDynamicMsgRegisterService.class, false);
        ServiceLoader.put(IMenuRegisterService.class, "message", MessageMenuRegisterService.class, false);
        ServiceLoader.put(Func1.class, "/message/msgConfig/todoMsg", GetPendingMsgDynamicFragment.class, false);
        ServiceLoader.put(Func2.class, "/message/message/fragment", GetMessageFragmentMethod.class, false);
        ServiceInit_4dd528b0faa64fede607944bafe8b87e.init();
        ServiceInit_406da973f9b0558f0ed9af6c9c5e80e5.init();
        ServiceLoader.put(Func2.class, "/webapp/unzipH5", H5Package.class, false);
        Router.init(new DefaultRootUriHandler(RuntimeEnvironment.getApplication()));

        MenuService.getInstance().initMenu();
        MsgService.getInstance().initMsgItem();
        MenuService.getInstance().requestMenu().blockingFirst();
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
