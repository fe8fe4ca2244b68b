/*
 * Starts PortalActivity for admin after StoredUser logs in, then reads the PortalFragment's bottom
 * bar and its child fragments. tabNames and tap work on the children of lay_bottom_menu by
 * position. shownPage checks that exactly one child fragment is not hidden, so switching tabs must
 * hide the other pages. The controller is kept so that a test can pause and resume the activity,
 * which makes the portal read the message count again.
 */
package com.brivorio.portal.ui.homepage;

import static com.brivorio.portal.ui.homepage.StoredUser.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.brivorio.core.menu.bean.Menu;
import com.brivorio.message.ui.message.MessageFragment;
import com.brivorio.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The portal shell after the start with a stored user: the bottom bar of the stored bottom menus,
 * each tab the page its module gives.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalActivityTest {

    /**
     * Kept past setUp so that unreadCountIn can run pause and resume on the same activity.
     */
    private ActivityController<PortalActivity> controller;
    private PortalFragment portal;

    @Before
    public void setUp() {
        StoredUser.logIn("admin", "Admin@12345");
        // setup() runs create, start and resume. The idle after it lets the portal build its bar
        // and home page.
        controller = Robolectric.buildActivity(PortalActivity.class).setup();
        idle();
        portal = (PortalFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.portal_fragment);
    }

    @After
    public void tearDown() {
        StoredUser.tearDown();
    }

    private List<String> tabNames() {
        ViewGroup bar = portal.requireView().findViewById(R.id.lay_bottom_menu);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            names.add(((TextView) bar.getChildAt(i).findViewById(R.id.tv_menu_name)).getText().toString());
        }
        return names;
    }

    private void tap(int position) {
        ViewGroup bar = portal.requireView().findViewById(R.id.lay_bottom_menu);
        // Positions follow the bar's children: in the default bar, 0 is 首页, 1 is 消息 and 4 is 我的.
        bar.getChildAt(position).performClick();
        idle();
    }

    /**
     * The one page shown.
     */
    private Fragment shownPage() {
        Fragment shown = null;
        for (Fragment page : portal.getChildFragmentManager().getFragments()) {
            // Pages are switched by hiding them, not by removing them. Finding a second unhidden
            // page fails the assertion.
            if (!page.isHidden()) {
                assertEquals(null, shown);
                shown = page;
            }
        }
        // Null if every page is hidden.
        return shown;
    }

    @Test
    public void barShowsHomeTheServersBottomMenusAndMineEachWithItsPage() {
        // 首页 comes first and 我的 last, with the server's bottom menus 消息, 视频巡逻 and 录像回放 between
        // them.
        assertEquals(Arrays.asList("首页", "消息", "视频巡逻", "录像回放", "我的"), tabNames());
        assertTrue(shownPage() instanceof HomeFragment);
        tap(1);
        assertTrue(shownPage() instanceof MessageFragment);
        tap(4);
        assertTrue(shownPage() instanceof MineFragment);
        // The mine page must be resumed as well as unhidden.
        assertTrue(shownPage().isResumed());
    }

    @Test
    public void refreshedBarKeepsTheSelectedPageAndGivesAMenuWithoutMethodAnEmptyPage() {
        tap(4);
        Fragment mine = shownPage();
        Menu other = new Menu();
        other.setMenuId("m299");
        other.setMenuName("其他");
        // No page is registered for this URL, so its tab is expected to get an EmptyFragment.
        other.setMenuUrl("/other/menu/fragment");
        List<Menu> menus = new ArrayList<>();
        menus.add(other);
        menus.add(mineMenu());

        // refreshBottomMenu replaces the whole bar with the given list, in its order.
        portal.refreshBottomMenu(menus);
        idle();

        assertEquals(Arrays.asList("其他", "我的"), tabNames());
        // mine stays selected with its page; home, message and the video pages are gone
        assertSame(mine, shownPage());
        // Only two child fragments remain, so the pages of the dropped tabs were removed, not just
        // hidden.
        assertEquals(2, portal.getChildFragmentManager().getFragments().size());
        tap(0);
        assertTrue(shownPage() instanceof EmptyFragment);
    }

    /**
     * The message tab's count, as the portal shows it on coming back to the front in this
     * community (admin has 8 unread messages in rq1, none in rq3).
     */
    private TextView unreadCountIn(String rqId) {
        // The project info is stored in SP_CORE_CACHE under the user name followed by
        // PROJECT_INFO. Its rqId chooses the community whose count is asked for.
        SPUtils.getInstance("SP_CORE_CACHE", 0).put("adminPROJECT_INFO", "{\"projectId\":\"project1\",\"rqId\":\"" + rqId + "\"}");
        // Pausing and then resuming brings the portal back to the front, which makes it reload the
        // unread count.
        controller.pause().resume();
        idle();
        ViewGroup bar = portal.requireView().findViewById(R.id.lay_bottom_menu);
        // Child 1 of the bar is the message tab.
        return bar.getChildAt(1).findViewById(R.id.tv_menu_count);
    }

    @Test
    public void messageTabShowsTheUnreadCountOfTheUsersCommunityAndNoneAtZero() {
        TextView count = unreadCountIn("rq1");
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("8", count.getText().toString());
        // A count of zero hides the badge instead of showing "0".
        assertEquals(View.GONE, unreadCountIn("rq3").getVisibility());
    }

    /**
     * The route "/portal/mine" is the mine tab's route, so the refreshed bar keeps the existing
     * mine page.
     */
    private static Menu mineMenu() {
        Menu mine = new Menu();
        mine.setMenuId("mine");
        mine.setMenuName("我的");
        mine.setMenuUrl("/portal/mine");
        return mine;
    }
}
