/*
 * Robolectric tests that drive the app from SplashActivity through login into PortalActivity
 * against the backend, signed in through LoggedIn and with shared preferences cleared first.
 * Helpers chain the screens by hand: start() builds the splash and idles the main looper,
 * nextIntent() pops the splash's next app screen, logInFromTheStart() fills the login form and
 * builds the portal from the intent login started, and openAndBack() opens one screen and presses
 * back. Screens are reached through views and fragment tags (the portal's tabs are tagged by route
 * path, ViewPager2 cards by "f" + item id). A last test scans src/main/java for page names and
 * checks each one exists both in the bundled assets and in the unpacked portal package.
 */
package com.brivorio.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.brivorio.core.user.LoggedIn;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.portal.R;
import com.brivorio.portal.ui.homepage.EmptyFragment;
import com.brivorio.portal.ui.homepage.PortalActivity;
import com.brivorio.portal.ui.homepage.VersionDialogFragment;
import com.brivorio.portal.ui.login.LoginActivity;
import com.brivorio.webapp.WebAppTestSupport;
import com.brivorio.webapp.ui.WebAppActivity;
import com.common.hatom.core.MelleraWebView;
import com.mellera.frame.router.Router;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import io.reactivex.Observable;

/**
 * The app's start from its launcher against the backend stand-in: the Application has run every
 * module's start, the splash asks for storage, checks the version and the token, unpacks the web
 * apps, then opens login or the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The H5 base must start with this prefix; what follows it is the path inside the APK's
     * assets.
     */
    private static final String ASSETS = "file:///android_asset/";
    /**
     * The order matters: assertArrayEquals compares it with the order in which the splash requests
     * the permissions.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Points LoggedIn at the backend for each test; tearDown resets it with LoggedIn.reset.
        LoggedIn.backend();
        // no user stored by an earlier test
        SPUtils.getInstance().clear();
    }

    @After
    public void tearDown() {
        LoggedIn.reset();
    }

    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs the start-up work the splash posts to the main looper, such as the
        // permission request and the version check.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** The next screen the splash opened (the permission request's intent is no screen of the app). */
    private Intent nextIntent(SplashActivity splash) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Pops started intents until one names a component or none are left; null means the splash
        // has not opened a screen yet.
        do {
            intent = shadowOf(splash).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private String next(SplashActivity splash) {
        Intent intent = nextIntent(splash);
        // Reduces the intent to the class name so tests compare strings; null stays null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aNewUserIsAskedForStorageThenSentToLogin() {
        // the modules' starts ran: core stored the bottom menus the modules registered
        assertFalse(SPUtils.getInstance("SP_CORE_CACHE", 0).getString("LOCAL_BOTTOM_MENU_MAP").isEmpty());

        SplashActivity splash = start();
        // The recorded request gives the requestCode that the result callback below must carry.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // While the permission answer is pending, the splash opens nothing.
        assertNull(next(splash));

        // Granting on the shadow first makes any permission check inside the callback see the
        // grant, matching the results passed.
        shadowOf(app).grantPermissions(STORAGE);
        splash.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals("com.brivorio.portal.ui.login.LoginActivity", next(splash));
        // back from login leaves the app instead of showing the blank splash
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredUserGoesToThePortal() {
        LoggedIn.as("admin", "Admin@12345");
        shadowOf(app).grantPermissions(STORAGE);

        SplashActivity splash = start();

        assertEquals(PortalActivity.class.getName(), next(splash));
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndClosingItGoesOn() {
        // Only the installed versionCode is changed; the splash's version check then shows the
        // dialog tagged versionDialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 17;
        shadowOf(app).grantPermissions(STORAGE);

        SplashActivity splash = start();
        VersionDialogFragment dialog = (VersionDialogFragment) splash.getSupportFragmentManager().findFragmentByTag("versionDialog");
        // With the dialog up, the splash waits and starts no screen.
        assertNull(next(splash));
        View close = dialog.requireView().findViewById(R.id.iv_close);
        // The close button must be visible for the dialog to be dismissable here.
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();

        assertEquals("com.brivorio.portal.ui.login.LoginActivity", next(splash));
    }

    /**
     * As a new user would: start, login, then every tab of the portal, every home menu (its
     * module's screen, and back) and every home card.
     */
    @Test
    public void aNewUserLogsInFromTheStartAndWalksEveryTabMenuAndCard() {
        PortalActivity portalScreen = logInFromTheStart();
        FragmentManager pages = portalScreen.getSupportFragmentManager().findFragmentById(R.id.portal_fragment).getChildFragmentManager();
        ViewGroup bar = portalScreen.findViewById(R.id.lay_bottom_menu);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Tapping a tab switches the page shown inside the portal fragment's child fragment
            // manager.
            bar.getChildAt(i).performClick();
            String name = ((TextView) bar.getChildAt(i).findViewById(R.id.tv_menu_name)).getText().toString();
            tabs.add(name);
            Fragment shown = null;
            for (Fragment page : pages.getFragments()) {
                // Keeps the last visible child fragment; an EmptyFragment there means the tab's
                // route gave no real page.
                shown = page.isVisible() ? page : shown;
            }
            assertFalse(name, shown == null || shown instanceof EmptyFragment);
        }
        assertEquals(Arrays.asList("首页", "消息", "视频巡逻", "录像回放", "我的"), tabs);
        // Back to home, so the home fragment's views are shown for the menu and card walks.
        bar.getChildAt(0).performClick();

        Fragment home = pages.findFragmentByTag("/portal/home");
        RecyclerView grid = home.requireView().findViewById(R.id.rv_menu);
        List<String> screens = new ArrayList<>();
        // getChildCount counts only the menu items laid out, so the expected list covers those.
        for (int i = 0; i < grid.getChildCount(); i++) {
            screens.add(openAndBack(grid.getChildAt(i)));
        }
        // search, and the "+" that adds a device by scanning or by hand
        screens.add(openAndBack(home.requireView().findViewById(R.id.iv_search)));
        for (int entry : new int[]{R.id.fl_scan, R.id.fl_add_device}) {
            // The popup is opened anew for each entry, and getLatestPopupWindow returns the one
            // just shown.
            home.requireView().findViewById(R.id.iv_more).performClick();
            screens.add(openAndBack(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(entry)));
        }
        // Expected order: the grid's items in layout order, then search, then scan, then manual
        // input.
        assertEquals(Arrays.asList("WebAppActivity", "PreviewActivity", "PlaybackActivity", "WebAppActivity", "WebAppActivity",
                "MenuManagerActivity", "SearchActivity", "QRCodeScanActivity", "ManualInputActivity"), screens);

        ViewPager2 cards = home.requireView().findViewById(R.id.view_pager);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // Without animation the page switches at once; idling lets ViewPager2 create the
            // card's fragment, which FragmentStateAdapter tags "f" + item id.
            cards.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment card = home.getChildFragmentManager().findFragmentByTag("f" + cards.getAdapter().getItemId(i));
            assertFalse(String.valueOf(i), card == null || card instanceof EmptyFragment);
        }
        // The count is asserted after the loop so each card has been checked individually first.
        assertEquals(5, cards.getAdapter().getItemCount());
    }

    /**
     * Logged in from the start, the user works in the manifest's community (rq1): home's first
     * card lists its operation messages, 消息 the user's messages there, 我的 the user's houses.
     */
    @Test
    public void aNewUserLoggedInFromTheStartSeesTheManifestsCommunity() {
        PortalActivity portalScreen = logInFromTheStart();
        FragmentManager pages = portalScreen.getSupportFragmentManager().findFragmentById(R.id.portal_fragment).getChildFragmentManager();
        ViewGroup bar = portalScreen.findViewById(R.id.lay_bottom_menu);

        Fragment home = pages.findFragmentByTag("/portal/home");
        ViewPager2 cards = home.requireView().findViewById(R.id.view_pager);
        Fragment card = home.getChildFragmentManager().findFragmentByTag("f" + cards.getAdapter().getItemId(0));
        // The first card lists 3 operation messages for rq1.
        assertEquals(3, ((RecyclerView) card.requireView().findViewById(com.brivorio.message.R.id.rv_list)).getAdapter().getItemCount());

        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The portal tags each tab's fragment with the path it came from, so the message tab is
        // found under its fragment route.
        View messages = pages.findFragmentByTag("/message/message/fragment").requireView();
        assertEquals(10, ((RecyclerView) messages.findViewById(com.brivorio.message.R.id.rv_list)).getAdapter().getItemCount());

        // The last tab in the bar is mine.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = pages.findFragmentByTag("/portal/mine").requireView();
        assertEquals("共2室", ((TextView) mine.findViewById(R.id.tv_house_count)).getText().toString());
    }

    /**
     * In a build that fixes no community, the user signed in and the app started again: home's
     * community label shows its layout text, and a tap opens the switch page, whose pick it shows.
     */
    @Test
    public void withoutAFixedCommunityHomesLabelPicksOne() throws Exception {
        // An empty projectId meta-data makes this run behave as a build that fixes no community.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("projectId", "");
        // no community cached by an earlier test
        SPUtils.getInstance("SP_CORE_CACHE", 0).clear();
        logInFromTheStart();
        // The second start finds the stored user, so the splash's next intent leads to the portal
        // rather than login.
        PortalActivity portalScreen = Robolectric.buildActivity(PortalActivity.class, nextIntent(start())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = portalScreen.getSupportFragmentManager().findFragmentById(R.id.portal_fragment)
                .getChildFragmentManager().findFragmentByTag("/portal/home");
        TextView label = home.requireView().findViewById(R.id.tv_location);
        assertEquals("选择小区", label.getText().toString());
        // A positive width shows the label was laid out, not only given text.
        assertTrue(label.getWidth() > 0);

        label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The label's tap starts the web app activity with the page address in its URL extra.
        Intent switchPage = shadowOf(portalScreen).getNextStartedActivity();
        assertTrue(switchPage.getStringExtra("URL").endsWith("/pm.html"));
        WebAppActivity page = Robolectric.buildActivity(WebAppActivity.class, switchPage).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MelleraWebView webView = WebAppTestSupport.webView(page);
        // The bridge calls below work only after the page has loaded.
        WebAppTestSupport.pageLoaded(webView);
        // The root info call returns data as a JSON string; its apiUrl is the base for the backend
        // request below.
        JSONObject info = new JSONObject(WebAppTestSupport.call(webView, "rootInfo", "getRootInfo", "{}").getString("data"));
        // The list's second entry, index 1, is the community picked.
        JSONObject community = WebAppTestSupport.post(info.getString("apiUrl") + "webapi/ybase/web/app/project/list", info).getJSONObject(1);
        // exitWebApp with the community as params ends the page and sets its result.
        WebAppTestSupport.call(webView, "router", "exitWebApp", new JSONObject().put("params", community).toString());
        // receiveResult hands the web page's result and intent to the portal as Android delivers
        // an activity result, so the label updates as after a real pick.
        shadowOf(portalScreen).receiveResult(switchPage, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(community.getString("name"), label.getText().toString());
    }

    /** Starts the app, signs in as admin on the login screen and opens the portal it goes to. */
    private PortalActivity logInFromTheStart() {
        shadowOf(app).grantPermissions(STORAGE);
        SplashActivity splash = start();
        // The first screen after a fresh start with storage granted is login.
        Intent login = nextIntent(splash);
        Activity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();

        ((TextView) loginScreen.findViewById(R.id.et_name)).setText("admin");
        ((TextView) loginScreen.findViewById(R.id.et_pwd)).setText("Admin@12345");
        loginScreen.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Pops the portal intent that the login click started.
        Intent portal = shadowOf(loginScreen).getNextStartedActivity();
        PortalActivity portalScreen = Robolectric.buildActivity(PortalActivity.class, portal).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return portalScreen;
    }

    /**
     * Every page the code names (a "….html" in its strings) is in the web app as the start leaves
     * it: under the bundled H5 base the splash sets and in the unpacked portal package.
     */
    @Test
    public void everyPageTheCodeNamesIsInTheBundledWebApp() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        start();
        String base = MetaDataConstant.getH5BaseUrl();
        assertTrue(base, base.startsWith(ASSETS));
        // The router method answers with an Observable; its first value is the portal package's
        // URL, and getPath below turns that into a local directory.
        String portal = (String) ((Observable<?>) Router.callMethod("/webapp/unzipH5", "getPortalUrl", "")).blockingFirst();
        Set<String> pages = new TreeSet<>();
        // A quote, then non-quote characters, then a word ending in .html; e.g. the code text
        // "pages/pm.html?x" gives pm.html.
        Pattern page = Pattern.compile("\"[^\"]*?(\\w+\\.html)");
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                for (String line : Files.readAllLines(file)) {
                    // code, not comments
                    if (!line.trim().matches("(\\*|/\\*|//).*")) {
                        for (Matcher m = page.matcher(line); m.find(); ) {
                            pages.add(m.group(1));
                        }
                    }
                }
            }
        }
        // Requiring these known pages keeps the loop below from passing on an empty scan.
        assertTrue(pages.toString(), pages.containsAll(Arrays.asList("pm.html", "info.html", "account.html", "setting.html", "device.html")));
        for (String name : pages) {
            // AssetManager.open throws when the asset is missing, which fails the test with that
            // page's name.
            app.getAssets().open(base.substring(ASSETS.length()) + name).close();
            assertTrue(name, new File(Uri.parse(portal).getPath(), name).isFile());
        }
    }

    /** Taps the view, opens the screen it starts and presses back there; gives the screen's name. */
    private String openAndBack(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity screen;
        try {
            // Builds the started activity from the class its intent names; ClassNotFoundException
            // becomes an AssertionError so callers need no throws clause.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // a web page gets back itself (in its script), a native screen closes
        screen.onBackPressed();
        // A native screen must be finishing after back; a web screen only passes the back press to
        // its page.
        assertTrue(screen.getClass().getName(), screen instanceof WebAppActivity || screen.isFinishing());
        return screen.getClass().getSimpleName();
    }
}
