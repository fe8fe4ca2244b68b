/*
 * Loads admin's menus from the server through MenuService, then opens MenuManagerActivity, with
 * rv_mine as the commonly used menus and rv_all as all top menus. tv_edit turns on edit mode. Each
 * row's iv_operate adds or removes a menu, the activity's drag callback reorders rows, and
 * tv_right_menu confirms. Back then leaves, and the tests check the result intent, the
 * admin_MENU_MAP copy in SP_CORE_CACHE and the server's later answer. Tests that seed the cache
 * themselves do so before open.
 */
package com.brivorio.portal.ui.menuconfig;

import static com.brivorio.portal.ui.ScreenSupport.click;
import static com.brivorio.portal.ui.ScreenSupport.idle;
import static com.brivorio.portal.ui.ScreenSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brivorio.core.menu.MenuService;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.portal.R;
import com.brivorio.portal.ui.ScreenSupport;
import com.brivorio.portal.ui.adapter.MenuManagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The menu manager over the admin's menus from the server: the commonly used ones are mine, the
 * top menus are all.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuManagerActivityTest {

    private MenuManagerActivity activity;

    @Before
    public void setUp() {
        ScreenSupport.setUp();
        // initMenu, then a blocking requestMenu, so the server's menus are cached before any
        // activity opens.
        MenuService.getInstance().initMenu();
        MenuService.getInstance().requestMenu().blockingFirst();
    }

    @After
    public void tearDown() {
        ScreenSupport.tearDown();
    }

    private void open() {
        activity = Robolectric.buildActivity(MenuManagerActivity.class).setup().get();
        // Idling lets the lists bind and lay out their rows, so that row() can find the row views.
        idle();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private List<String> names(int id) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data, so rows that are not laid out count too.
        for (Menu menu : ((MenuManagerItemAdapter) list(id).getAdapter()).getDatas()) {
            names.add(menu.getMenuName());
        }
        return names;
    }

    private void operate(int id, int position) {
        // In edit mode, iv_operate in rv_all adds the menu to mine, and in rv_mine removes it.
        click(row(list(id), position).findViewById(R.id.iv_operate));
    }

    private static List<String> names(List<Menu> menus) {
        List<String> names = new ArrayList<>();
        for (Menu menu : menus) {
            names.add(menu.getMenuName());
        }
        return names;
    }

    @Test
    public void editAddsRemovesAndDragsAndLeavingSavesTheListToTheServerAndHandsItHome() {
        open();
        List<String> mine = names(R.id.rv_mine);
        List<String> all = names(R.id.rv_all);
        assertEquals(Arrays.asList("一键开门", "视频巡逻", "录像回放", "人房信息", "小区报事"), mine);
        // The server gives eight top menus for admin.
        assertEquals(8, all.size());

        click(activity.findViewById(R.id.tv_edit));
        // in edit mode the other list holds only what is not mine
        List<String> others = new ArrayList<>(all);
        others.removeAll(mine);
        // rv_all shows all eight outside edit mode. In edit mode it shows them minus the five of
        // mine, in the same order.
        assertEquals(others, names(R.id.rv_all));
        // The first other menu is appended to the end of mine. Removing 一键开门 then puts it back at
        // the head of rv_all.
        operate(R.id.rv_all, 0);
        operate(R.id.rv_mine, 0);
        assertEquals(Arrays.asList("视频巡逻", "录像回放", "人房信息", "小区报事", others.get(0)), names(R.id.rv_mine));
        assertEquals("一键开门", names(R.id.rv_all).get(0));
        RecyclerView list = list(R.id.rv_mine);
        // Calls the drag callback directly, as a drag would, moving position 4 to position 0. The
        // added menu becomes the first.
        activity.mCallback.onMove(list, list.findViewHolderForAdapterPosition(4), list.findViewHolderForAdapterPosition(0));
        // Confirming ends edit mode, and the list keeps the dragged order.
        click(activity.findViewById(R.id.tv_right_menu));
        List<String> saved = Arrays.asList(others.get(0), "视频巡逻", "录像回放", "人房信息", "小区报事");
        assertEquals(saved, names(R.id.rv_mine));

        // Leaving after a confirmed change saves to the server, then finishes with RESULT_OK and
        // the list in the "menus" extra.
        activity.onBackPressed();
        idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Menu> handedHome = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("menus");
        assertEquals(saved, names(handedHome));
        // The cached copy is exactly the handed list serialized by GsonUtils.
        assertEquals(GsonUtils.toJson(handedHome), SPUtils.getInstance("SP_CORE_CACHE", 0).getString("admin_MENU_MAP"));
        // the server gives the saved list back from now on
        assertEquals(saved, names(MenuService.getInstance().requestMenu().blockingFirst().getCommenlyUsedMenuList()));
    }

    @Test
    public void backInEditModeRevertsTheChangesAndAnUnchangedListLeavesWithoutAResult() {
        open();
        List<String> mine = names(R.id.rv_mine);
        List<String> all = names(R.id.rv_all);
        click(activity.findViewById(R.id.tv_edit));
        // Removes the first of mine, so rv_mine then shows the rest in order.
        operate(R.id.rv_mine, 0);
        assertEquals(mine.subList(1, mine.size()), names(R.id.rv_mine));

        // Back in edit mode does not finish. It leaves edit mode, hides tv_right_menu and restores
        // both lists.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_right_menu).getVisibility());
        assertEquals(mine, names(R.id.rv_mine));
        assertEquals(all, names(R.id.rv_all));

        // A second back with nothing changed finishes with RESULT_CANCELED and hands nothing home.
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aFailedSaveSaysSoAndStays() {
        open();
        // The cached list is read before editing, to show that a failed save leaves it unchanged.
        String stored = SPUtils.getInstance("SP_CORE_CACHE", 0).getString("admin_MENU_MAP");
        click(activity.findViewById(R.id.tv_edit));
        operate(R.id.rv_mine, 0);
        click(activity.findViewById(R.id.tv_right_menu));
        // the session is gone: the server answers 401
        SPUtils.getInstance().put("Authorization", "expired");

        // Back tries the save. The failure toasts, and the activity stays open.
        activity.onBackPressed();
        idle();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.b_portal_save_failed), ScreenSupport.lastToast());
        assertEquals(stored, SPUtils.getInstance("SP_CORE_CACHE", 0).getString("admin_MENU_MAP"));
    }

    @Test
    public void noMoreThanSevenMenusAreMine() {
        List<Menu> all = new ArrayList<>();
        // Nine menus of type 1 whose H5 URLs differ only in their menuCode.
        for (int i = 1; i <= 9; i++) {
            Menu menu = new Menu();
            menu.setMenuId("n" + i);
            menu.setMenuName("应用" + i);
            menu.setMenuType(1);
            menu.setMenuUrl("https://127.0.0.1/index.html?menuCode=app" + i);
            all.add(menu);
        }
        // Seeds the cache before open: all nine as the user's menus and the first six as mine.
        ScreenSupport.cache("USER_AUTH_MAP", all);
        ScreenSupport.cache("admin_MENU_MAP", all.subList(0, 6));
        open();
        click(activity.findViewById(R.id.tv_edit));

        // Adding 应用7 brings mine to seven, the limit.
        operate(R.id.rv_all, 0);
        assertEquals(7, names(R.id.rv_mine).size());
        // the add buttons are gone, and a further add changes nothing
        assertEquals(View.GONE, row(list(R.id.rv_all), 0).findViewById(R.id.iv_operate).getVisibility());
        // With seven already mine, this add is ignored and both lists stay as they were.
        operate(R.id.rv_all, 0);
        assertEquals(7, names(R.id.rv_mine).size());
        assertEquals(Arrays.asList("应用8", "应用9"), names(R.id.rv_all));

        // Removing position 6, 应用7, drops mine to six. It shows the add buttons again and puts 应用7
        // back at the front of rv_all.
        operate(R.id.rv_mine, 6);
        assertEquals(View.VISIBLE, row(list(R.id.rv_all), 0).findViewById(R.id.iv_operate).getVisibility());
        assertEquals(Arrays.asList("应用7", "应用8", "应用9"), names(R.id.rv_all));
    }

    @Test
    public void searchShowsTheMenusWhoseNameHasTheText() {
        open();
        EditText search = activity.findViewById(R.id.et_search);
        RecyclerView results = list(R.id.rv_search);

        // Search keeps the menus whose name contains the text. 视频 matches only 视频巡逻.
        search.setText("视频");
        idle();
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(Arrays.asList("视频巡逻"), names(R.id.rv_search));

        search.setText("门禁");
        idle();
        // No match leaves the results empty and toasts that no menu matched.
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.b_portal_no_match_menu), ScreenSupport.lastToast());

        // Clearing the text hides the results list.
        search.setText("");
        idle();
        assertEquals(View.GONE, results.getVisibility());
    }
}
