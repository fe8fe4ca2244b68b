package com.brivorio.webapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.common.hatom.Mellera;
import com.common.hatom.core.MelleraRouter;
import com.common.hatom.core.MelleraWebView;
import com.common.hatom.jsbridge.BridgeWebView;
import com.mellera.frame.router.Router;
import com.brivorio.webapp.bean.H5Menu;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/**
 * How a web app test unpacks the web apps, waits for their answers and talks to the bridge as a
 * page does (the app's own start registers the web app services).
 */
public final class WebAppTestSupport {
    private static int callbackIds;

    private WebAppTestSupport() {
    }

    /**
     * Splash's unzip; returns the one bundled web app once its page routes are registered.
     */
    static H5Menu unzip() {
        // the route table outlives earlier tests, whose packages lay in other files dirs
        MelleraRouter.getInstance().clearRegisterRoutes();
        List<H5Menu> menus = await(Router.callMethod("/webapp/unzipH5", "unzip", ""));
        H5Menu menu = menus.get(0);
        waitFor(() -> Mellera.getRouteDataForPageUrl(page(menu, "/tab_mine.html")) != null);
        return menu;
    }

    static String page(H5Menu menu, String path) {
        return "file://" + menu.getLocalPath() + path;
    }

    /**
     * Everything the observable emits, its answers run on the main looper.
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> await(Object observable) {
        TestObserver<T> observer = ((Observable<T>) observable).test();
        waitFor(() -> observer.isTerminated());
        observer.assertNoErrors();
        return observer.values();
    }

    static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < deadline);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The page has loaded (the bridge script is now in it).
     */
    public static void pageLoaded(MelleraWebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    /**
     * Calls the plugin as a page does (MelleraBridge.exec: postMessage through the JS interface).
     *
     * @return the plugin's answer {code, data}, or null when it gave none
     */
    public static JSONObject call(MelleraWebView webView, String plugin, String method, String args) throws Exception {
        String callbackId = "cb_" + (++callbackIds);
        JSONObject message = new JSONObject()
                .put("handlerName", plugin)
                .put("data", new JSONObject().put("method", method).put("args", args).toString())
                .put("callbackId", callbackId);
        Object jsInterface = shadowOf(webView).getJavascriptInterface(BridgeWebView.JS_INTERFACE_NAME);
        Method postMessage = jsInterface.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        shadowOf(Looper.getMainLooper()).idle();
        postMessage.invoke(jsInterface, message.toString());
        // the message alone: what it starts (fragment transactions) may send the page more
        shadowOf(Looper.getMainLooper()).runOneTask();
        JSONObject toPage = lastToPage(webView);
        shadowOf(Looper.getMainLooper()).idle();
        return toPage != null && callbackId.equals(toPage.optString("responseId"))
                ? new JSONObject(toPage.getString("responseData")) : null;
    }

    /**
     * The web view of the page the activity's container (a web app screen's) shows.
     */
    public static MelleraWebView webView(FragmentActivity activity) {
        return (MelleraWebView) MelleraRouter.getInstance().getCurrentFragment(R.id.fl_container, activity.getSupportFragmentManager()).getView();
    }

    /**
     * What a page's App.post gets from the backend: the data of the answer to {} posted to url
     * with the root info's Authorization and access_token.
     */
    public static JSONArray post(String url, JSONObject rootInfo) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", rootInfo.getString("authorization"));
        connection.setRequestProperty("access_token", rootInfo.getString("accessToken"));
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        }
    }

    /**
     * The last message the bridge sent the page, or null.
     */
    static JSONObject lastToPage(MelleraWebView webView) throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "MelleraBridge._handleMessageFromNative(";
        if (script == null || !script.startsWith(prefix)) {
            return null;
        }
        String literal = script.substring(prefix.length(), script.length() - 2);
        return new JSONObject(new JSONArray("[" + literal + "]").getString(0));
    }

}
