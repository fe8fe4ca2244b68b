/*
 * Tests the web-app package through the router. WebAppTestSupport.unzip unpacks the package and
 * returns its menu, Router.callMethod on "/webapp/unzipH5" answers the unzip and URL queries, and
 * a DefaultUriRequest for the menu URL starts WebAppActivity. The second test checks that a URL
 * with no unpacked web app completes with an error and starts nothing.
 */
package com.brivorio.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriRequest;
import com.brivorio.webapp.bean.H5Menu;
import com.brivorio.webapp.ui.WebAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class H5PackageMethodTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void unzipUnpacksThePackageOnceAndItsMenuUrlOpensTheWebApp() throws Exception {
        H5Menu menu = WebAppTestSupport.unzip();
        assertEquals("/webApp/brivorio", menu.getMenuUrl());
        assertTrue(new File(menu.getLocalPath(), "index.html").isFile());

        // a second start finds the package unpacked and keeps the folder as it is
        File marker = new File(menu.getLocalPath(), "marker");
        assertTrue(marker.createNewFile());
        List<H5Menu> again = WebAppTestSupport.await(Router.callMethod("/webapp/unzipH5", "unzip", ""));
        assertEquals(menu.getLocalPath(), again.get(0).getLocalPath());
        assertTrue(marker.exists());

        // WebAppTestSupport.page builds the expected address for a page of the menu, and each
        // query must return exactly that.
        assertEquals(WebAppTestSupport.page(menu, "/pm.html"),
                WebAppTestSupport.await(Router.callMethod("/webapp/unzipH5", "getPortalUrl", "/pm.html")).get(0));
        assertEquals(WebAppTestSupport.page(menu, "/user_terms.html"),
                WebAppTestSupport.await(Router.callMethod("/webapp/unzipH5", "getUserTermsUrl", "")).get(0));

        new DefaultUriRequest(app, "/webApp/brivorio").putExtra("menuName", "门户").start();
        // The request's start is recorded on the shadow application as the next started activity,
        // with the URL and menuName extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(WebAppTestSupport.page(menu, "/index.html"), started.getStringExtra("URL"));
        assertEquals("门户", started.getStringExtra("menuName"));
    }

    @Test
    public void aMenuUrlOfNoUnpackedWebAppIsNotFound() {
        WebAppTestSupport.unzip();
        List<Integer> errors = new ArrayList<>();
        // The assertions follow start() directly, so the error callback must run before start()
        // returns.
        new DefaultUriRequest(app, "/webApp/unknown").onComplete(new OnCompleteListener() {
            @Override
            public void onSuccess(UriRequest request) {
            }

            @Override
            public void onError(UriRequest request, int resultCode) {
                errors.add(resultCode);
            }
        }).start();
        assertEquals(1, errors.size());
        // The request must fail with 404, and no activity may be started.
        assertEquals(404, (int) errors.get(0));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
