/*
 * Exercises the portal home page for a user stored by StoredUser.logIn: StoredUser.openPortal
 * opens PortalFragment, and HomeFragment is found under its route tag. Tests read the banner and
 * menu grid adapters, tap cells and check the intent recorded as started next. They also feed
 * results to home.onActivityResult by request code, as the launched screens would: 1 for menus, 2
 * for message cards and 999 for the community. Red dots are read straight from the grid cells'
 * views. Communities are seeded as JSON under admin-prefixed keys of the core cache, and
 * StoredUser.tearDown runs after each test.
 */
package com.brivorio.portal.ui.homepage;

import static com.brivorio.portal.ui.homepage.StoredUser.PORTAL;
import static com.brivorio.portal.ui.homepage.StoredUser.idle;
import static com.brivorio.portal.ui.homepage.StoredUser.lastToast;
import static com.brivorio.portal.ui.homepage.StoredUser.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.push.PushService;
import com.brivorio.message.ui.dynamicmsg.PendingMsgDynamicFragment;
import com.brivorio.portal.R;
import com.brivorio.portal.databinding.ListItemMenuBinding;
import com.brivorio.portal.router.service.PortalAppLifecycleService;
import com.brivorio.portal.ui.adapter.BannerAdapter;
import com.brivorio.portal.ui.adapter.MenuAdapter;
import com.brivorio.portal.ui.menuconfig.MenuManagerActivity;
import com.brivorio.webapp.WebAppTestSupport;
import com.brivorio.webapp.ui.WebAppActivity;
import com.common.hatom.core.MelleraWebView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.mellera.hpush.core.receiver.impl.HPushReceiver;
import com.mellera.hpush.entity.CustomMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The home page of a stored user against the backend stand-in: banner, menu grid, message tabs,
 * red dots and the community switch.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Two community records in their cached JSON form; the exact text matters, because the switch
     * test compares the stored value with COMMUNITY_2 string for string.
     */
    private static final String COMMUNITY_1 = "{\"projectId\":\"project1\",\"name\":\"西溪花园\",\"rqId\":\"rq1\"}";
    private static final String COMMUNITY_2 = "{\"projectId\":\"project2\",\"name\":\"滨江花苑\",\"rqId\":\"rq2\"}";

    /**
     * Set by open and replaced on each call, so a test that reopens reaches the newest fragments.
     */
    private PortalFragment portal;
    private HomeFragment home;

    @Before
    public void setUp() {
        StoredUser.logIn("admin", "Admin@12345");
    }

    @After
    public void tearDown() {
        StoredUser.tearDown();
    }

    private void open() {
        portal = StoredUser.openPortal();
        // HomeFragment is found by its route path, used as the fragment tag in portal's child
        // manager.
        home = (HomeFragment) portal.getChildFragmentManager().findFragmentByTag("/portal/home");
    }

    /**
     * Looks ids up only inside home's own view, so views of the surrounding portal are not found
     * here.
     */
    private <T extends View> T view(int id) {
        return home.requireView().findViewById(id);
    }

    /**
     * Builds a Menu whose id and name are both the given name; the tests pass type 0 with a route
     * path as the url.
     */
    private static Menu menu(String name, int type, String url) {
        Menu menu = new Menu();
        menu.setMenuId(name);
        menu.setMenuName(name);
        menu.setMenuType(type);
        menu.setMenuUrl(url);
        return menu;
    }

    /**
     * The grid cell of the menu with this name.
     */
    private View cell(String name) {
        // Only the grid's current children are searched, so a cell that is not laid out is not
        // found and ends in the AssertionError.
        RecyclerView grid = view(R.id.rv_menu);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each child is the root of a ListItemMenuBinding, so its bound Menu gives the name to
            // match.
            ListItemMenuBinding binding = DataBindingUtil.getBinding(grid.getChildAt(i));
            if (name.equals(binding.getMenu().getMenuName())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + name);
    }

    private boolean hasRedDot(String name) {
        // The dot is taken to be the second child of the cell's first child; a change to the list
        // item layout breaks this path.
        View dot = ((ViewGroup) ((ViewGroup) cell(name)).getChildAt(0)).getChildAt(1);
        return dot.getVisibility() == View.VISIBLE;
    }

    /**
     * What the menu manager ("更多", request code 1) hands back: the user's menus.
     */
    private void menusChosen(Menu... menus) {
        // Request code 1 with RESULT_OK, with the menus under the "menus" extra, as the menu
        // manager returns them.
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("menus", new ArrayList<>(Arrays.asList(menus))));
        // the grid's list adapter works out the change on a thread of its own
        MenuAdapter grid = (MenuAdapter) ((RecyclerView) view(R.id.rv_menu)).getAdapter();
        // Polls at most 500 rounds, each idling the main looper and sleeping 10 ms (about 5
        // seconds in all), until the adapter's first item equals the first chosen menu. If it
        // never matches, the loop ends quietly and the later asserts fail.
        for (int i = 0; i < 500 && !grid.getCurrentList().get(0).equals(menus[0]); i++) {
            idle();
            try {
                // Sleeping gives the diffing thread time to work; idle alone only runs the main
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle lets the grid lay out the new list before cells are looked up.
        idle();
    }

    @Test
    public void bannerComesFromTheServerAndATapOpensItsLink() {
        open();
        // The banner view holds a ViewPager2 as its first child, and the pager's first child is
        // the RecyclerView of pages that the tap below goes through.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) view(R.id.vp_banner)).getChildAt(0);
        BannerAdapter banners = (BannerAdapter) pager.getAdapter();
        assertEquals(1, banners.getData().size());
        assertEquals("file:///android_asset/webapp_brivorio/index.html?menuCode=activity", banners.getData().get(0).getBannerLink());

        ((RecyclerView) pager.getChildAt(0)).getChildAt(0).performClick();

        // The banner link reaches WebAppActivity unchanged as the URL extra.
        Intent started = nextStarted();
        assertEquals("com.brivorio.webapp.ui.WebAppActivity", started.getComponent().getClassName());
        assertEquals("file:///android_asset/webapp_brivorio/index.html?menuCode=activity", started.getStringExtra("URL"));
    }

    @Test
    public void menuGridIsTheStoredMenusAndMoreAndEachTapOpensItsPage() {
        open();
        // The expected grid is the menu list cached under the user's MENU_MAP key, in the same
        // order, followed by the 更多 entry.
        List<Menu> stored = GsonUtils.fromJson(SPUtils.getInstance("SP_CORE_CACHE", 0).getString("admin_MENU_MAP"),
                new TypeToken<List<Menu>>() {
                }.getType());
        List<String> names = new ArrayList<>();
        for (Menu menu : stored) {
            names.add(menu.getMenuName());
        }
        names.add("更多");
        List<String> shown = new ArrayList<>();
        for (Menu menu : ((MenuAdapter) ((RecyclerView) view(R.id.rv_menu)).getAdapter()).getCurrentList()) {
            shown.add(menu.getMenuName());
        }
        assertEquals(names, shown);

        // an H5 menu of the bundled app: its page in the web app, with the menu code of its url
        cell("一键开门").performClick();
        idle();
        Intent started = nextStarted();
        assertEquals("com.brivorio.webapp.ui.WebAppActivity", started.getComponent().getClassName());
        // URL is just the bundled app's index page; the menu code travels separately in the params
        // map, here openDoor.
        assertEquals(PORTAL + "/index.html", started.getStringExtra("URL"));
        assertEquals("openDoor", ((HashMap<?, ?>) started.getSerializableExtra("params")).get("menuCode"));

        cell("更多").performClick();
        // No idle is needed here, because the start is recorded by the click itself.
        assertEquals(MenuManagerActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a route menu is routed; one the router does not know says so
        menusChosen(menu("消息", 0, "/message/message"), menu("无效", 0, "/nowhere"));
        cell("消息").performClick();
        assertEquals("com.brivorio.message.ui.message.MessageActivity", nextStarted().getComponent().getClassName());
        cell("无效").performClick();
        // An unknown route starts nothing and only shows the invalid-url toast.
        assertNull(nextStarted());
        assertEquals(home.getString(R.string.b_portal_invalid_menu_url), lastToast());
    }

    @Test
    public void messageTabsAreTheStoredItemsEachWithItsModulesPageOrAnEmptyOne() {
        open();
        TabLayout tabs = view(R.id.tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The five tabs come from the stored message items, and the first one shows its module's
        // pending-message page.
        assertEquals(5, tabs.getTabCount());
        assertEquals("待办消息", tabs.getTabAt(0).getText().toString());
        assertTrue(shownCard() instanceof PendingMsgDynamicFragment);

        // the message card settings (request code 2) add a card whose module gives no page
        ArrayList<MsgItem> items = new ArrayList<>(((com.brivorio.portal.ui.adapter.MsgItemPagerAdapter)
                ((ViewPager2) view(R.id.view_pager)).getAdapter()).getMsgItems());
        MsgItem other = new MsgItem();
        other.msgId = "d9";
        other.msgName = "其他";
        other.msgUrl = "/other/msgConfig/card";
        items.add(other);
        // Request code 2 with msg_type 0 and the full list, including the new item, rebuilds the
        // tabs, giving six.
        home.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("msg_type", 0).putParcelableArrayListExtra("msg_items", items));
        idle();
        assertEquals(6, tabs.getTabCount());
        ((ViewPager2) view(R.id.view_pager)).setCurrentItem(5, false);
        idle();
        assertTrue(shownCard() instanceof EmptyFragment);
    }

    /**
     * The card page the message pager shows.
     */
    private Fragment shownCard() {
        ViewPager2 pager = view(R.id.view_pager);
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which is how the
        // shown page is found in home's child manager.
        long id = pager.getAdapter().getItemId(pager.getCurrentItem());
        return home.getChildFragmentManager().findFragmentByTag("f" + id);
    }

    @Test
    public void redDotsComeFromTheModelToDoAndFromAPortalPush() {
        // the manifest's community, with its to-dos; the user's menus have both
        PortalAppLifecycleService.INSTANCE.onCreate();
        PushService.getInstance().init();
        open();
        assertTrue(hasRedDot("人房信息"));
        assertTrue(!hasRedDot("小区报事"));

        Application app = RuntimeEnvironment.getApplication();
        // A broadcast to the app's own package, of message type and carrying a message-center
        // request with subtype 07, is enough to light the 小区报事 dot.
        app.sendBroadcast(new Intent(HPushReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(HPushReceiver.EXTRA_TYPE, HPushReceiver.TYPE_MESSAGE)
                .putExtra(HPushReceiver.EXTRA_DATA, new CustomMessage("{\"messageType\":\"messageCenterRequest\",\"messageSubType\":\"07\"}")));
        idle();
        assertTrue(hasRedDot("小区报事"));

        // opening the menu clears its dot
        cell("人房信息").performClick();
        idle();
        assertTrue(!hasRedDot("人房信息"));
    }

    @Test
    public void toDoAlreadySeenGetsNoRedDotAgain() {
        // Only the page from the second open is checked; the first open is there so the to-do has
        // been shown once already.
        open();
        open();
        assertTrue(!hasRedDot("人房信息"));
    }

    /**
     * The switch page (pm.html, switchProject) lists the backend's communities and exits with the
     * one tapped, which home reads on request 999.
     */
    @Test
    public void switchedCommunityIsSavedAndItsMenusReloaded() throws Exception {
        // a build that fixes no community in its manifest offers the switch
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("projectId", "");
        open();
        view(R.id.tv_location).performClick();
        idle();
        Intent started = nextStarted();
        assertEquals(PORTAL + "/pm.html", started.getStringExtra("URL"));
        // The switch page is started by hand from the recorded intent, then driven through
        // WebAppTestSupport calls into its bridge in place of page script.
        WebAppActivity page = Robolectric.buildActivity(WebAppActivity.class, started).setup().get();
        idle();
        MelleraWebView webView = WebAppTestSupport.webView(page);
        WebAppTestSupport.pageLoaded(webView);
        // getRootInfo answers with a JSON string under data; its routeData shows which menu the
        // page was opened for, and apiUrl gives the backend base for the list request.
        JSONObject info = new JSONObject(WebAppTestSupport.call(webView, "rootInfo", "getRootInfo", "{}").getString("data"));
        assertEquals("switchProject", info.getJSONObject("routeData").getJSONObject("0").getString("menuCode"));
        // The second community in the backend's list, index 1, is the one tapped, and it is
        // expected to equal COMMUNITY_2.
        JSONObject community = WebAppTestSupport.post(info.getString("apiUrl") + "webapi/ybase/web/app/project/list", info).getJSONObject(1);
        // exitWebApp with that community as params ends the page with the result that is read back
        // from its shadow below.
        WebAppTestSupport.call(webView, "router", "exitWebApp", new JSONObject().put("params", community).toString());

        // The bottom menu is cut to one item first, so a count of five afterwards shows the menus
        // were reloaded.
        portal.refreshBottomMenu(new ArrayList<>(Arrays.asList(menu("首页", 0, "/portal/home"))));
        // Hands the page's result to portal's activity as the reply to the recorded intent, which
        // is how request 999 reaches home.
        shadowOf(portal.requireActivity()).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();

        // The keys are the user name joined directly to PROJECT_INFO and PROJECT_ID, with no
        // separator.
        assertEquals(COMMUNITY_2, SPUtils.getInstance("SP_CORE_CACHE", 0).getString("adminPROJECT_INFO"));
        assertEquals("project2", SPUtils.getInstance("SP_CORE_CACHE", 0).getString("adminPROJECT_ID"));
        assertEquals("滨江花苑", ((TextView) view(R.id.tv_location)).getText().toString());
        assertEquals(5, ((ViewGroup) portal.requireView().findViewById(R.id.lay_bottom_menu)).getChildCount());
    }

    @Test
    public void sameCommunityAgainReloadsNoMenus() {
        SPUtils.getInstance("SP_CORE_CACHE", 0).put("adminPROJECT_INFO", COMMUNITY_1);
        SPUtils.getInstance("SP_CORE_CACHE", 0).put("adminPROJECT_ID", "project1");
        open();
        portal.refreshBottomMenu(new ArrayList<>(Arrays.asList(menu("首页", 0, "/portal/home"))));

        // The current community comes back, so the bottom menu stays at the one item set above.
        home.onActivityResult(999, Activity.RESULT_OK, new Intent().putExtra("data", "{\"params\":" + COMMUNITY_1 + "}"));
        idle();

        assertEquals(1, ((ViewGroup) portal.requireView().findViewById(R.id.lay_bottom_menu)).getChildCount());
    }

    @Test
    public void backToTheFirstCommunityReloadsItsMenus() {
        SPUtils.getInstance("SP_CORE_CACHE", 0).put("adminPROJECT_INFO", COMMUNITY_1);
        SPUtils.getInstance("SP_CORE_CACHE", 0).put("adminPROJECT_ID", "project1");
        open();
        // Switching away first and only then cutting the bottom menu leaves the switch back as the
        // only thing that can restore it.
        home.onActivityResult(999, Activity.RESULT_OK, new Intent().putExtra("data", "{\"params\":" + COMMUNITY_2 + "}"));
        idle();
        portal.refreshBottomMenu(new ArrayList<>(Arrays.asList(menu("首页", 0, "/portal/home"))));

        home.onActivityResult(999, Activity.RESULT_OK, new Intent().putExtra("data", "{\"params\":" + COMMUNITY_1 + "}"));
        idle();

        // Five items again show that returning to the first community reloads menus, unlike
        // repeating the current one.
        assertEquals(5, ((ViewGroup) portal.requireView().findViewById(R.id.lay_bottom_menu)).getChildCount());
    }
}
