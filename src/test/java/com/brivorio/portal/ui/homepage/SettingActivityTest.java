/*
 * Logs admin in and starts SettingActivity. It checks that the list holds only the menus that have
 * a setting page, then taps each row and the setting text and reads the intent each one starts.
 * tapRow clicks a laid-out RecyclerView child by position, so it relies on setUp's idle having
 * bound the rows.
 */
package com.brivorio.portal.ui.homepage;

import static com.brivorio.portal.ui.homepage.StoredUser.PORTAL;
import static com.brivorio.portal.ui.homepage.StoredUser.idle;
import static com.brivorio.portal.ui.homepage.StoredUser.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.core.config.bean.MenuConfig;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.portal.R;
import com.brivorio.portal.ui.adapter.MenuConfigAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The settings page of a stored user against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity activity;

    @Before
    public void setUp() {
        StoredUser.logIn("admin", "Admin@12345");
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Lets the setting list load and lay out its rows before any test reads them.
        idle();
    }

    @After
    public void tearDown() {
        StoredUser.tearDown();
    }

    private Intent tapRow(int position) {
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        rows.getChildAt(position).performClick();
        idle();
        return nextStarted();
    }

    @Test
    public void listsTheMenusWithASettingPageAndOpensThem() {
        // the server has settings for 一键开门 (an H5 page), 访客预约 (none) and 消息 (a route)
        List<String> names = new ArrayList<>();
        // The names come from the adapter's data, not its views, so the check covers every entry.
        for (MenuConfig config : ((MenuConfigAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            names.add(config.getMenuName());
        }
        // 访客预约 has no setting page and is left out. The remaining two keep the server's order.
        assertEquals(Arrays.asList("一键开门", "消息"), names);

        Intent h5 = tapRow(0);
        assertEquals(PORTAL + "/index.html", h5.getStringExtra("URL"));
        // An H5 setting opens the portal web app with the menu's code, here "openDoorSetting", in
        // its params map.
        assertEquals("openDoorSetting", ((HashMap<?, ?>) h5.getSerializableExtra("params")).get("menuCode"));
        // A route setting starts the message module's activity, checked by its class name.
        assertEquals("com.brivorio.message.ui.message.MessageActivity", tapRow(1).getComponent().getClassName());

        activity.findViewById(R.id.tv_setting).performClick();
        // The intent is read without idling, so the page must be started within the click itself.
        assertEquals(MetaDataConstant.getH5BaseUrl() + "setting.html", nextStarted().getStringExtra("URL"));
    }
}
