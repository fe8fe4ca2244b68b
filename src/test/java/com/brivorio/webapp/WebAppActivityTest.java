/*
 * Checks WebAppActivity opened through the router's /webapp path. With a URL it loads that URL,
 * and with none it loads the unpacked web app's index page. The loading layer stays visible until
 * the page sends firstPageFinished through the pageLifecycle plugin, or until two seconds pass
 * when no such message comes. open idles the main looper after setup so the container's page
 * fragment exists before page() reads it.
 */
package com.brivorio.webapp;

import static com.brivorio.webapp.WebAppTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.common.hatom.core.MelleraFragment;
import com.common.hatom.core.MelleraRouter;
import com.common.hatom.core.MelleraWebView;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.brivorio.webapp.bean.H5Menu;
import com.brivorio.webapp.ui.WebAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * /webapp: the URL in WebAppActivity's container, under the loading layer until the first page
 * reports it has finished.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppActivityTest {

    /**
     * Used only to build the expected file URLs of the unpacked web app.
     */
    private H5Menu menu;

    @Before
    public void setUp() {
        // Unpacked before every test so the web app's files and page routes are in place whichever
        // test runs first.
        menu = WebAppTestSupport.unzip();
    }

    private WebAppActivity open(Intent intent) {
        WebAppActivity activity = Robolectric.buildActivity(WebAppActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MelleraFragment page(WebAppActivity activity) {
        return MelleraRouter.getInstance().getCurrentFragment(R.id.fl_container, activity.getSupportFragmentManager());
    }

    @Test
    public void theUrlLoadsInTheContainerUnderTheLoadingLayerUntilItsFirstPageFinishes() throws Exception {
        Map<String, String> params = new HashMap<>();
        // A marker value that must come through unchanged in the page fragment's arguments.
        params.put("routeType", "0");
        String url = WebAppTestSupport.page(menu, "/index.html");
        // Going through DefaultUriRequest also covers the /webapp route and its extras. The
        // request is started from the Application, so the Intent is recorded on the application's
        // shadow.
        new DefaultUriRequest(RuntimeEnvironment.getApplication(), "/webapp")
                .putExtra("URL", url).putExtra("params", params).putExtra("menuName", "门户").start();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebAppActivity activity = open(intent);

        MelleraWebView webView = (MelleraWebView) page(activity).getView();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The params map reaches the page fragment's arguments as a serialized HashMap.
        assertEquals("0", ((HashMap<?, ?>) page(activity).getArguments().getSerializable("params")).get("routeType"));
        View loading = activity.findViewById(R.id.ll_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The page has to count as loaded before its bridge can take the plugin call below.
        WebAppTestSupport.pageLoaded(webView);
        assertEquals(0, call(webView, "pageLifecycle", "onCall", "{\"message\":\"firstPageFinished\"}").getInt("code"));
        assertEquals(View.GONE, loading.getVisibility());

        // The close button ends the activity.
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAUrlTheFirstWebAppOpensAndTheLoadingLayerGoesAfterTwoSeconds() {
        WebAppActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), WebAppActivity.class));
        MelleraWebView webView = (MelleraWebView) page(activity).getView();
        // With no URL extra, the activity falls back to the web app's index page.
        assertEquals(WebAppTestSupport.page(menu, "/index.html"), shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_loading).getVisibility());
        // No page message is sent here. Advancing the looper clock two seconds runs the delayed
        // hide on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loading).getVisibility());
    }
}
