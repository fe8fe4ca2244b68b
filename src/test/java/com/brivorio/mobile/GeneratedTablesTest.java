/*
 * Checks, after the app has started under Robolectric, that the generated router tables agree with
 * the code. Each fixed route must yield an intent the manifest resolves, each service interface
 * must have its expected number of built implementations, and each method path the code calls must
 * be registered under the interface matching its argument count. The counts are exact, so adding
 * or removing a registration means changing them here.
 */
package com.brivorio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.router.IMenuRegisterService;
import com.brivorio.core.router.IMsgItemRegisterService;
import com.brivorio.core.router.ISearchResultItemRegisterService;
import com.brivorio.message.ui.message.MessageFragment;
import com.brivorio.mobile.base.router.IAppLifecycleService;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.common.IUriAnnotationInit;
import com.mellera.frame.router.method.Func1;
import com.mellera.frame.router.method.Func2;
import com.mellera.frame.router.method.Func3;
import com.mellera.frame.router.method.Func4;
import com.mellera.frame.router.regex.IRegexAnnotationInit;
import com.mellera.frame.router.service.ServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the generated route and service tables name exists once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class GeneratedTablesTest {

    /**
     * Each path is started through the router in turn; together they are meant to cover every
     * route that opens an activity.
     */
    private static final String[] ROUTES = {"/device/manual", "/device/scan", "/portal/notice", "/portal/organize",
            "/portal/portal", "/portal/login", "/webapp/webview", "/video/intercom", "/video/invitation",
            "/alarm/detail", "/alarm/list", "/video/playback", "/video/singlePlayback", "/video/preview",
            "/video/singlePreview", "/webapp", "/message/message"};

    @Test
    public void everyRouteOpensAnActivityOfTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        for (String path : ROUTES) {
            new DefaultUriRequest(app, path).start();
            // The intent is popped each time, so a route that starts nothing yields null, and the
            // assertion message names that path.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertNotNull(path, intent);
            // resolveActivity returns null when the intent's component is not declared in the
            // manifest.
            assertNotNull(path, app.getPackageManager().resolveActivity(intent, 0));
        }
    }

    @Test
    public void everyRegisteredServiceIsBuilt() {
        // Exact counts per interface; any added or dropped registration fails here.
        assertEquals(7, Router.getAllServices(IAppLifecycleService.class).size());
        assertEquals(4, Router.getAllServices(IMenuRegisterService.class).size());
        assertEquals(4, Router.getAllServices(IMsgItemRegisterService.class).size());
        assertEquals(1, Router.getAllServices(ISearchResultItemRegisterService.class).size());
        assertEquals(7, Router.getAllServices(IUriAnnotationInit.class).size());
        assertEquals(1, Router.getAllServices(IRegexAnnotationInit.class).size());
        // besides these 13, "/message/insertData" is the message page while one shows
        int methods = 0;
        // A MessageFragment counts as a Func1 only while registered, so skipping it keeps 13
        // independent of whether one is alive.
        for (Func1<?, ?> method : Router.getAllServices(Func1.class)) {
            methods += method instanceof MessageFragment ? 0 : 1;
        }
        assertEquals(13, methods);
        // FuncN is the arity: Func2 methods take two arguments, Func3 three, Func4 four.
        assertEquals(6, Router.getAllServices(Func2.class).size());
        assertEquals(1, Router.getAllServices(Func3.class).size());
        assertEquals(1, Router.getAllServices(Func4.class).size());
    }

    /**
     * Each method the code calls by path is put there for the number of arguments it passes: the
     * fixed paths, each module's home cards (the card's bundle) and bottom tabs (the bundle, or the
     * context and the bundle, under the url MenuService gives the tab).
     */
    @Test
    public void everyMethodTheCodeCallsIsPutForItsArguments() {
        // "/message/insertData" answers only while the message page shows (MessageFragmentTest)
        assertNotNull(ServiceLoader.get(Func1.class, "/video/logout"));
        // These three paths are called with two arguments, so they must be Func2.
        for (String path : new String[]{"/webapp/unzipH5", "/webapp/getDynamicMsgFragment", "/webapp/getMainFragment"}) {
            assertNotNull(path, ServiceLoader.get(Func2.class, path));
        }
        for (IMsgItemRegisterService service : Router.getAllServices(IMsgItemRegisterService.class)) {
            for (MsgItem item : service.getMsgItems().values()) {
                // Each message item's url is called with a single Bundle, as the home card is
                // built, and must give a non-null result.
                assertNotNull(item.msgUrl, Router.callMethod(item.msgUrl, new Bundle()));
            }
        }
        for (IMenuRegisterService service : Router.getAllServices(IMenuRegisterService.class)) {
            for (Menu menu : service.getBottomMenu().values()) {
                // Tabs with id home or mine are called at their own url, all others at url +
                // "/fragment"; e.g. the message tab's "/message/message" is looked up at
                // "/message/message/fragment". Either arity is accepted, since a tab takes the
                // bundle alone or the context and the bundle.
                String path = "home".equals(menu.getMenuId()) || "mine".equals(menu.getMenuId()) ? menu.getMenuUrl() : menu.getMenuUrl() + "/fragment";
                assertTrue(path, ServiceLoader.get(Func1.class, path) != null || ServiceLoader.get(Func2.class, path) != null);
            }
        }
    }
}
