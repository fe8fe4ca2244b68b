/*
 * Loads the portal page of the unpacked web app into StandardActivity with routeType 0 and
 * menuCode portal. It then calls plugins on its MelleraWebView through WebAppTestSupport.call,
 * which returns the answer as JSON, or null where the tests assert so. lastToPage reads back the
 * last message that native code sent to the page. page() and webView() look up the current
 * fragment through MelleraRouter on every call, so they follow push, show and pop. tearDown stops
 * the page's message push and resets the login after each test.
 */
package com.brivorio.webapp;

import static com.brivorio.webapp.WebAppTestSupport.call;
import static com.brivorio.webapp.WebAppTestSupport.lastToPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.common.hatom.R;
import com.common.hatom.core.MelleraFragment;
import com.common.hatom.core.MelleraRouter;
import com.common.hatom.core.MelleraWebView;
import com.common.hatom.core.MelleraWebViewPoolManager;
import com.common.hatom.templete.StandardActivity;
import com.mellera.frame.router.Router;
import com.mellera.hpush.core.receiver.impl.HPushReceiver;
import com.mellera.hpush.entity.CustomMessage;
import com.mellera.videointercom.Intercom;
import com.mellera.videointercom.ui.videoinvitation.VideoInvitationActivity;
import com.brivorio.backend.IntercomApi;
import com.brivorio.core.push.PushService;
import com.brivorio.core.user.LoggedIn;
import com.brivorio.portal.ui.homepage.OrganizeActivity;
import com.brivorio.webapp.bean.H5Menu;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Each plugin called as the portal page calls it, in the standard template.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    private Application app;
    private H5Menu menu;
    private StandardActivity activity;
    /**
     * The controller is kept so that one test can destroy the activity.
     */
    private ActivityController<StandardActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        menu = WebAppTestSupport.unzip();
        HashMap<String, String> params = new HashMap<>();
        params.put("routeType", "0");
        params.put("menuCode", "portal");
        Intent intent = new Intent(app, StandardActivity.class)
                .putExtra("URL", WebAppTestSupport.page(menu, "/index.html"))
                .putExtra("params", params);
        controller = Robolectric.buildActivity(StandardActivity.class, intent).setup();
        activity = controller.get();
        // The looper is drained and the page is marked loaded before any plugin call is made on
        // the WebView.
        shadowOf(Looper.getMainLooper()).idle();
        WebAppTestSupport.pageLoaded(webView());
    }

    @After
    public void tearDown() throws Exception {
        // Stops the push the tests start, using the same message name they register.
        call(webView(), "pushMessage", "stopMessagePush", "{\"message\":\"portal.onMessage\"}");
        LoggedIn.reset();
    }

    private MelleraFragment page() {
        // Returns the fragment currently shown in fl_container, which changes as the page router
        // pushes and pops.
        return MelleraRouter.getInstance().getCurrentFragment(R.id.fl_container, activity.getSupportFragmentManager());
    }

    private MelleraWebView webView() {
        return (MelleraWebView) page().getView();
    }

    @Test
    public void rootInfoDataShareAndPageLifecycleAnswerThePage() throws Exception {
        SPUtils.getInstance().put("user_name", "resident");
        SPUtils.getInstance().put("user_info", "{\"nickName\":\"住户\"}");
        SPUtils.getInstance().put("Authorization", "token-1");
        // The project entry's key begins with the stored user name "resident". Its rqName is what
        // rootInfo must report.
        SPUtils.getInstance("SP_CORE_CACHE", Context.MODE_PRIVATE)
                .put("residentPROJECT_INFO", "{\"projectId\":\"project1\",\"rqId\":\"rq1\",\"name\":\"一号小区\"}");

        JSONObject result = call(webView(), "rootInfo", "getRootInfo", "{}");
        assertEquals(0, result.getInt("code"));
        JSONObject rootInfo = new JSONObject(result.getString("data"));
        assertEquals("resident", rootInfo.getString("userName"));
        assertEquals("token-1", rootInfo.getString("authorization"));
        assertEquals("住户", rootInfo.getJSONObject("userInfo").getString("nickName"));
        assertEquals("一号小区", rootInfo.getString("rqName"));
        assertEquals(0, rootInfo.getInt("routeType"));
        // routeData is keyed by the route type as text, "0", and carries the params put in setUp.
        assertEquals("portal", rootInfo.getJSONObject("routeData").getJSONObject("0").getString("menuCode"));

        // saveData stores each key. getData asked for one key returns its value as text, so the
        // number 3 comes back as "3".
        assertEquals(0, call(webView(), "dataShare", "saveData", "{\"lastVisit\":\"2024-05-01\",\"visits\":3}").getInt("code"));
        assertEquals("2024-05-01", call(webView(), "dataShare", "getData", "{\"lastVisit\":\"\"}").getString("data"));
        assertEquals("3", call(webView(), "dataShare", "getData", "{\"visits\":\"\"}").getString("data"));

        int[] finished = new int[1];
        page().setPageFinishedListener(() -> finished[0]++);
        // The firstPageFinished message must call the page's finished listener exactly once.
        assertEquals(0, call(webView(), "pageLifecycle", "onCall", "{\"message\":\"firstPageFinished\"}").getInt("code"));
        assertEquals(1, finished[0]);
    }

    @Test
    public void nativeRouterDeviceAddAndOrganizationOpenNativeScreens() throws Exception {
        // The ARG_EXT string passes through unchanged as the extra. An unknown uri answers with
        // failure text, and an omitted ARG_EXT still answers with success.
        JSONObject opened = call(webView(), "nativeRouter", "openPage", "{\"uri\":\"/alarm/list\",\"ARG_EXT\":\"{\\\"deviceId\\\":\\\"d1\\\"}\"}");
        assertEquals(0, opened.getInt("code"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.brivorio.alarm.ui.alarm.AlarmListActivity", started.getComponent().getClassName());
        assertEquals("{\"deviceId\":\"d1\"}", started.getStringExtra("ARG_EXT"));
        assertEquals("跳转失败", call(webView(), "nativeRouter", "openPage", "{\"uri\":\"/no/such\",\"ARG_EXT\":\"\"}").getString("data"));
        assertEquals("跳转成功", call(webView(), "nativeRouter", "openPage", "{\"uri\":\"/alarm/list\"}").getString("data"));

        // deviceAdd starts the scan screen from the application context and passes the whole
        // argument JSON as h5_device_info.
        assertNull(call(webView(), "deviceAdd", "deviceAdd", "{\"deviceSerial\":\"E12345678\"}"));
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.brivorio.device.ui.scan.QRCodeScanActivity", started.getComponent().getClassName());
        assertEquals("{\"deviceSerial\":\"E12345678\"}", started.getStringExtra("h5_device_info"));

        // gotoOrganize starts OrganizeActivity for a result. The test runs that screen, clicks its
        // first row, feeds the result back, and the page must receive code 0 with the chosen name.
        assertNull(call(webView(), "organization", "gotoOrganize", "{}"));
        Intent organize = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.brivorio.portal.ui.homepage.OrganizeActivity", organize.getComponent().getClassName());
        LoggedIn.as("admin", "Admin@12345");
        OrganizeActivity organizeScreen = Robolectric.buildActivity(OrganizeActivity.class, organize).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) organizeScreen.findViewById(com.brivorio.portal.R.id.recycler_view)).getChildAt(0).performClick();
        shadowOf(activity).receiveResult(organize, Activity.RESULT_OK, shadowOf(organizeScreen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject chosen = lastToPage(webView());
        assertEquals("{\"code\":0,\"data\":\"杭州市\"}", chosen.getString("responseData"));
    }

    @Test
    public void pushMessagesReachThePagesThatStartedThem() throws Exception {
        // Starting the push answers null. A dispatch then reaches the page as onMessage, carrying
        // messageType and payload.
        assertNull(call(webView(), "pushMessage", "startMessagePush", "{\"message\":\"portal.onMessage\"}"));
        Map<String, Object> payload = new HashMap<>();
        payload.put("title", "门禁来访");
        Router.callMethod("/webapp/pushDispatch", "visitor", "ring", payload, false);
        JSONObject toPage = lastToPage(webView());
        assertEquals("onMessage", toPage.getString("handlerName"));
        JSONObject message = new JSONObject(toPage.getString("data"));
        assertEquals("visitor", message.getString("messageType"));
        assertEquals("门禁来访", message.getJSONObject("payload").getString("title"));

        // Starting again on the same page answers with the already-registered text, and a start
        // with no message name answers code -1.
        assertEquals("当前页面已注册消息接收.", call(webView(), "pushMessage", "startMessagePush", "{\"message\":\"portal.onMessage\"}").getString("data"));
        assertEquals(-1, call(webView(), "pushMessage", "startMessagePush", "{}").getInt("code"));

        call(webView(), "pushMessage", "stopMessagePush", "{\"message\":\"portal.onMessage\"}");
        // After the stop, a dispatch must evaluate no new script, which is checked by comparing
        // the last evaluated JavaScript.
        String before = shadowOf(webView()).getLastEvaluatedJavascript();
        Router.callMethod("/webapp/pushDispatch", "visitor", "ring", payload, true);
        assertEquals(before, shadowOf(webView()).getLastEvaluatedJavascript());
    }

    /**
     * The page closed: the page hears onDestroyView and its handler stops its push (no script runs
     * here, so the test sends what it sends); the page opened again starts it and gets the next one.
     */
    @Test
    public void aPageClosedAndOpenedAgainGetsTheNextPush() throws Exception {
        assertNull(call(webView(), "pushMessage", "startMessagePush", "{\"message\":\"portal.onMessage\"}"));
        MelleraWebView closed = webView();
        // Destroying the activity sends onDestroyView to the closed page. Calling setUp() directly
        // then builds a fresh activity and page, and that page must get the next push.
        controller.pause().stop().destroy();
        assertEquals("onDestroyView", lastToPage(closed).getString("handlerName"));
        call(closed, "pushMessage", "stopMessagePush", "{\"message\":\"portal.onMessage\"}");

        setUp();
        assertNull(call(webView(), "pushMessage", "startMessagePush", "{\"message\":\"portal.onMessage\"}"));
        Router.callMethod("/webapp/pushDispatch", "visitor", "ring", new HashMap<>(), false);
        assertEquals("onMessage", lastToPage(webView()).getString("handlerName"));
    }

    /**
     * A door station's call push goes from core's push service to the page; the page's handler
     * (no script runs here, so the test sends what it sends) opens the call screen with the push.
     */
    @Test
    public void aDoorStationsCallPushReachesThePageWhichOpensItsCallScreen() throws Exception {
        // IntercomApi.ring returns the call push. Wrapped as an intercom message in an
        // HPushReceiver broadcast, it goes through the push service to the page. The payload read
        // back is then passed as ARG_EXT to open the call screen, which must show the door
        // station's name.
        Intercom.setUp();
        String push = IntercomApi.ring("DS0000001", "h1101", "u1001");
        assertNull(call(webView(), "pushMessage", "startMessagePush", "{\"message\":\"portal.onMessage\"}"));
        PushService.getInstance().init();
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(HPushReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(HPushReceiver.EXTRA_TYPE, HPushReceiver.TYPE_MESSAGE)
                .putExtra(HPushReceiver.EXTRA_DATA, new CustomMessage("{\"messageType\":\"intercom\",\"payload\":" + push + "}")));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject toPage = lastToPage(webView());
        assertEquals("onMessage", toPage.getString("handlerName"));
        String callPush = new JSONObject(toPage.getString("data")).getJSONObject("payload").toString();

        call(webView(), "nativeRouter", "openPage", new JSONObject().put("uri", "/video/invitation").put("ARG_EXT", callPush).toString());
        Intent started = shadowOf(activity).getNextStartedActivity();
        VideoInvitationActivity invitation = Robolectric.buildActivity(VideoInvitationActivity.class, started).setup().get();
        assertEquals("一期1栋1单元单元门口机", ((TextView) invitation.findViewById(com.mellera.videointercom.R.id.device_name)).getText().toString());
        Intercom.tearDown();
    }

    @Test
    public void pageRouterPushesShowsPopsPreloadsClearsAndExits() throws Exception {
        MelleraFragment portal = page();
        // pushPage with an html: target adds a new fragment on top of the portal. showPage then
        // brings back the same portal instance, and popPage removes it so the terms page shows
        // again.
        assertEquals(0, call(webView(), "router", "pushPage", "{\"target\":\"html:brivorio:///user_terms.html\"}").getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebAppTestSupport.page(menu, "/user_terms.html"), page().getUrl());
        assertNotSame(portal, page());

        // The newly pushed WebView must be marked loaded before plugins are called on it.
        WebAppTestSupport.pageLoaded(webView());
        assertEquals(0, call(webView(), "router", "showPage", "{\"target\":\"html:brivorio:///index.html\"}").getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(portal, page());

        assertEquals(0, call(webView(), "router", "popPage", "{}").getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebAppTestSupport.page(menu, "/user_terms.html"), page().getUrl());

        assertEquals(0, call(webView(), "router", "preload", "{\"target\":\"html:brivorio:///privacy_policy.html\"}").getInt("code"));
        assertEquals(0, call(webView(), "router", "preload", "{\"target\":\"html:http://127.0.0.1:18080/notice.html\"}").getInt("code"));
        // After preload, the WebView pool must hand back a WebView that has already loaded the
        // given address. A preload with no target answers with the parameter error text.
        MelleraWebView preloaded = MelleraWebViewPoolManager.getInstance().getLoadWebView(activity, "http://127.0.0.1:18080/notice.html");
        assertEquals("http://127.0.0.1:18080/notice.html", shadowOf(preloaded).getLastLoadedUrl());
        assertEquals("参数错误", call(webView(), "router", "preload", "{}").getString("data"));
        assertEquals(0, call(webView(), "router", "clearCache", "").getInt("code"));

        // exitWebApp finishes the activity with RESULT_OK, and its argument is returned as the
        // "data" extra.
        assertEquals(0, call(webView(), "router", "exitWebApp", "bye").getInt("code"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("bye", shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void callsThatCannotRunAreAnsweredWithTheReason() throws Exception {
        // Each call that cannot run is answered with its reason: topBar on this template, setBadge
        // with code -1, a target without the html: form, an unknown method, and an unknown plugin
        // name.
        assertEquals("当前页面不支持设置topBar", call(webView(), "topBar", "setTopBarTitle", "{\"type\":\"text\",\"text\":\"标题\"}").getString("data"));
        assertEquals(-1, call(webView(), "bottomNavigation", "setBadge", "{\"position\":0,\"number\":1}").getInt("code"));
        assertEquals("页面路径格式错误", call(webView(), "router", "pushPage", "{\"target\":\"detail.html\"}").getString("data"));
        assertTrue(call(webView(), "router", "noSuchMethod", "{}").getString("data").startsWith("调用java方法失败"));
        assertEquals("未找到插件:nope", call(webView(), "nope", "x", "{}").getString("data"));
    }

    @Test
    public void mapAppsWithoutAnInstalledMapAppShowAToast() throws Exception {
        // getMapApp answers the page with nothing. With no map app installed in the test
        // environment, the result shows as a toast instead.
        assertNull(call(webView(), "map", "getMapApp", "{\"coordType\":\"WGS-84\",\"latitude\":\"30.2741\",\"longitude\":\"120.1551\"}"));
        assertEquals("该手机没有安装导航软件", ShadowToast.getTextOfLatestToast());
        // empty coordinates are not converted, and the call goes on the same way
        ShadowToast.reset();
        // reset clears the earlier toast, so this check proves that the second call showed a toast
        // of its own.
        assertNull(call(webView(), "map", "getMapApp", "{\"coordType\":\"WGS84\",\"latitude\":\"\",\"longitude\":\"\"}"));
        assertEquals("该手机没有安装导航软件", ShadowToast.getTextOfLatestToast());
    }
}
