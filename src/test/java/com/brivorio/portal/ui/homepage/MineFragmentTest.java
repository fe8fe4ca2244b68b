/*
 * Logs a user in through StoredUser, opens the portal and taps the last bottom-bar tab to reach
 * the mine page, then reads its text views and taps its rows, checking the intent each tap starts.
 * openAs fills the mine field that text and tap read, so every test calls it first. tearDown
 * resets the logged-in user after each test.
 */
package com.brivorio.portal.ui.homepage;

import static com.brivorio.portal.ui.homepage.StoredUser.PORTAL;
import static com.brivorio.portal.ui.homepage.StoredUser.idle;
import static com.brivorio.portal.ui.homepage.StoredUser.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.portal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The mine page of a stored user against the backend stand-in: who the user is, the houses and
 * real-name state in the community, and the rows' pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Set only by openAs and null until then, so text and tap must come after it.
     */
    private MineFragment mine;

    @After
    public void tearDown() {
        StoredUser.tearDown();
    }

    /**
     * Logs in, in the manifest's community rq1, and opens the mine tab.
     */
    private void openAs(String name, String password) {
        StoredUser.logIn(name, password);
        PortalFragment portal = StoredUser.openPortal();
        ViewGroup bar = portal.requireView().findViewById(R.id.lay_bottom_menu);
        // The mine tab is the bar's last child. Tapping it makes the portal add MineFragment under
        // the tag "/portal/mine", which the lookup below depends on.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // Without idling, the fragment transaction has not run yet, and findFragmentByTag would
        // return null.
        idle();
        mine = (MineFragment) portal.getChildFragmentManager().findFragmentByTag("/portal/mine");
    }

    private String text(int id) {
        return ((TextView) mine.requireView().findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        mine.requireView().findViewById(id).performClick();
        idle();
        // nextStarted takes the next started intent off the queue, so each tap reads its own
        // intent. A row that starts nothing gives null, and the caller's getComponent or
        // getStringExtra would then throw.
        return nextStarted();
    }

    @Test
    public void showsTheUserHousesAndRealNameAndRowsOpenTheirPages() {
        openAs("admin", "Admin@12345");
        assertEquals("Admin", text(R.id.tv_user_name));
        assertEquals("共2室", text(R.id.tv_house_count));
        assertEquals(mine.getString(R.string.b_portal_real_name), text(R.id.tv_real_name));

        assertEquals(SettingActivity.class.getName(), tap(R.id.lay_setting).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tap(R.id.lay_about).getComponent().getClassName());
        // The account row and the safety row open H5 pages under the base URL from
        // MetaDataConstant, passed in the "URL" extra.
        assertEquals(MetaDataConstant.getH5BaseUrl() + "info.html", tap(R.id.ll_account).getStringExtra("URL"));
        assertEquals(MetaDataConstant.getH5BaseUrl() + "account.html", tap(R.id.lay_safe).getStringExtra("URL"));
        // The album row opens the portal web app's index with menuCode "myHouse" in its params
        // map, the same target the 我的房屋 menu below reaches.
        Intent house = tap(R.id.lay_album);
        assertEquals(PORTAL + "/index.html", house.getStringExtra("URL"));
        assertEquals("myHouse", ((HashMap<?, ?>) house.getSerializableExtra("params")).get("menuCode"));

        // the user's own menus: 我的房屋, an H5 menu of the bundled app
        RecyclerView menus = mine.requireView().findViewById(R.id.recycler_view);
        // getChildCount counts laid-out rows, so exactly one menu row must be bound here.
        assertEquals(1, menus.getChildCount());
        View myHouse = menus.getChildAt(0);
        assertEquals("我的房屋", ((TextView) myHouse.findViewById(R.id.tv_menuName)).getText().toString());
        myHouse.performClick();
        idle();
        Intent menu = nextStarted();
        // The web app activity is checked by its class name string rather than a class literal.
        assertEquals("com.brivorio.webapp.ui.WebAppActivity", menu.getComponent().getClassName());
        assertEquals("myHouse", ((HashMap<?, ?>) menu.getSerializableExtra("params")).get("menuCode"));
    }

    @Test
    public void userWithoutNickNameShowsItsNameAndAnUnverifiedRealName() {
        openAs("resident", "Resident@123");
        // With no nick name, the login name is shown unchanged.
        assertEquals("resident", text(R.id.tv_user_name));
        assertEquals("共1室", text(R.id.tv_house_count));
        assertEquals(mine.getString(R.string.b_portal_no_real_name), text(R.id.tv_real_name));
    }
}
