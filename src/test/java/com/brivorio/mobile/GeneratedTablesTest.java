package com.brivorio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brivorio.core.router.IMenuRegisterService;
import com.brivorio.core.router.IMsgItemRegisterService;
import com.brivorio.core.router.ISearchResultItemRegisterService;
import com.brivorio.mobile.base.router.IAppLifecycleService;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the generated route and service tables name exists once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class GeneratedTablesTest {

    private static final String[] ROUTES = {"/device/manual", "/device/scan", "/portal/notice", "/portal/organize",
            "/portal/portal", "/portal/login", "/webapp/webview", "/video/intercom", "/video/invitation",
            "/alarm/detail", "/alarm/list", "/video/playback", "/video/singlePlayback", "/video/preview",
            "/video/singlePreview", "/webapp", "/message/message"};

    @Test
    public void everyRouteOpensAnActivityOfTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        for (String path : ROUTES) {
            new DefaultUriRequest(app, path).start();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertNotNull(path, intent);
            assertNotNull(path, app.getPackageManager().resolveActivity(intent, 0));
        }
    }

    @Test
    public void everyRegisteredServiceIsBuilt() {
        assertEquals(7, Router.getAllServices(IAppLifecycleService.class).size());
        assertEquals(4, Router.getAllServices(IMenuRegisterService.class).size());
        assertEquals(4, Router.getAllServices(IMsgItemRegisterService.class).size());
        assertEquals(1, Router.getAllServices(ISearchResultItemRegisterService.class).size());
    }
}
