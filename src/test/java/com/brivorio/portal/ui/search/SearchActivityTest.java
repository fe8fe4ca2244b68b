/*
 * Exercises the global search. setUp caches the admin's menus (preview, playback, the alarm list
 * and a device web page), so the screen offers four result tabs. search types the keywords and
 * fires the keyboard's search action. page walks the nested fragments down to the pager page
 * tagged "f" plus its position, and list and adapter read that page's recycler. The tests cover
 * paging, what each result opens, empty states that replace earlier results, and the search
 * history's handling of blank keywords, its twenty-entry limit and clearing.
 */
package com.brivorio.portal.ui.search;

import static com.brivorio.portal.ui.ScreenSupport.click;
import static com.brivorio.portal.ui.ScreenSupport.idle;
import static com.brivorio.portal.ui.ScreenSupport.nextStarted;
import static com.brivorio.portal.ui.ScreenSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.core.menu.bean.Menu;
import com.brivorio.core.source.data.remote.bean.DeviceSearchRsp;
import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.portal.R;
import com.brivorio.portal.data.PortalDataManager;
import com.brivorio.portal.ui.ScreenSupport;
import com.brivorio.portal.ui.adapter.SearchHistoryAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The global search of the admin, whose menus allow every kind of result, over the cameras,
 * devices and alarms of the admin's project on the server (24 cameras, 12 devices and 12 alarms
 * have "号楼" in their names).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;

    private static Menu menu(int type, String url) {
        Menu menu = new Menu();
        menu.setMenuType(type);
        menu.setMenuUrl(url);
        return menu;
    }

    @Before
    public void setUp() {
        ScreenSupport.setUp();
        // Four menus: three in-app paths and one web page, whose file name device.html the device
        // result later opens under the H5 base url.
        ScreenSupport.cache("USER_AUTH_MAP", Arrays.asList(menu(0, "/video/preview"), menu(0, "/video/playback"),
                menu(0, "/alarm/list"), menu(1, "https://127.0.0.1/device.html")));
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        ScreenSupport.tearDown();
    }

    private void search(String keywords) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(keywords);
        // The search runs from the keyboard's search action rather than a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        idle();
    }

    private Fragment page(int position) {
        Fragment search = activity.getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        Fragment results = search.getChildFragmentManager().findFragmentById(R.id.search_result_fragment);
        // A page is found by the tag "f" plus its position under the results fragment's child
        // manager; a page not yet created gives null.
        return results.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    private RecyclerView list(int page) {
        // All four pages use the same recycler id, so only the page position tells them apart.
        return page(page).getView().findViewById(R.id.rv_alarm_list);
    }

    private void loadMore(int page) {
        ((SmartRefreshLayout) page(page).getView()).autoLoadMore();
        idle();
        idle();
    }

    private List<String> history() {
        RecyclerView list = activity.findViewById(R.id.rv_search_history);
        // The adapter's data, newest keyword first.
        return ((SearchHistoryAdapter) list.getAdapter()).getData();
    }

    @Test
    public void aKeywordSearchesEveryKindPageByPageAndEachResultOpensItsPage() {
        search("号楼");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_container).getVisibility());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Four tabs, matching the four menus: video patrol first and device management last.
        assertEquals(4, tabs.getTabCount());
        assertEquals("视频巡逻", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("设备管理", String.valueOf(tabs.getTabAt(3).getText()));
        // Pages hold 20: the first load shows 20 of the 24 cameras, one more load adds the last 4,
        // and a third adds none and shows the no-more-data toast.
        assertEquals(20, list(0).getAdapter().getItemCount());
        loadMore(0);
        assertEquals(24, list(0).getAdapter().getItemCount());
        loadMore(0);
        assertEquals(24, list(0).getAdapter().getItemCount());
        assertEquals("暂无更多数据", ScreenSupport.lastToast());
        // The 12 alarms and 12 devices each fit in a single page.
        assertEquals(12, list(2).getAdapter().getItemCount());
        assertEquals(12, list(3).getAdapter().getItemCount());

        // Camera results appear on both tab 0 and tab 1. A tap on tab 0 opens the single preview
        // with that camera's monitor code; a tap on tab 1 opens the playback.
        click(row(list(0), 0));
        Intent preview = nextStarted();
        assertEquals("com.brivorio.video.ui.preview.SinglePreviewActivity", preview.getComponent().getClassName());
        assertEquals("C001", preview.getStringExtra("monitorCode"));
        click(row(list(1), 1));
        Intent playback = nextStarted();
        assertEquals("com.brivorio.video.ui.playback.SinglePlaybackActivity", playback.getComponent().getClassName());
        assertEquals("C002", playback.getStringExtra("monitorCode"));
        // alarms newest first; the detail gets the whole list and the tapped position
        assertEquals("3号楼地库", String.valueOf(((TextView) row(list(2), 0).findViewById(R.id.tv_name)).getText()));
        // The alarm detail gets the tapped position, 1, and the whole list of 12.
        click(row(list(2), 1));
        Intent alarm = nextStarted();
        assertEquals("com.brivorio.alarm.ui.alarm.AlarmInfoActivity", alarm.getComponent().getClassName());
        assertEquals(1, alarm.getIntExtra("position", -1));
        assertEquals(12, alarm.getParcelableArrayListExtra("list").size());
        click(row(list(3), 0));
        Intent device = nextStarted();
        assertEquals("com.brivorio.webapp.ui.WebAppActivity", device.getComponent().getClassName());
        // The device url is the H5 base url followed by the menu's file name.
        assertEquals(MetaDataConstant.getH5BaseUrl() + "device.html", device.getStringExtra("URL"));
        Map<String, Object> params = (Map<String, Object>) device.getSerializableExtra("params");
        // Route type 999, plus the tapped device, marked with globalSearch as its last page.
        assertEquals(999, params.get("routeType"));
        assertEquals("1号楼门口机", ((DeviceSearchRsp) params.get("data")).deviceinfo.deviceName);
        assertEquals("globalSearch", ((DeviceSearchRsp) params.get("data")).deviceinfo.lastPage);
    }

    private BaseQuickAdapter<?, ?> adapter(int page) {
        return (BaseQuickAdapter<?, ?>) list(page).getAdapter();
    }

    @Test
    public void aSearchWithoutHitsShowsEachTabsEmptyStateInsteadOfTheLastResults() {
        search("电梯");
        // This keyword hits 6 results on tab 1.
        assertEquals(6, adapter(1).getData().size());
        // This keyword has no camera hits, so tabs 0 and 1 switch to their empty views instead of
        // keeping the earlier 6, while the device tab has hits.
        search("门口机");
        assertTrue(adapter(0).hasEmptyView());
        assertTrue(adapter(1).hasEmptyView());
        assertFalse(adapter(3).hasEmptyView());
        // No hits anywhere, so every tab shows its empty view.
        search("无此名称");
        for (int page = 0; page < 4; page++) {
            assertTrue(adapter(page).hasEmptyView());
        }
    }

    @Test
    public void aBlankKeywordSearchesNothingAndTheHistoryKeepsTheLastTwentyUntilCleared() {
        // A keyword of spaces only runs no search, keeps the results hidden and adds no history
        // entry.
        search("   ");
        assertEquals(View.GONE, activity.findViewById(R.id.fl_container).getVisibility());
        assertEquals(0, history().size());

        // Twenty-one searches: the oldest, "楼1", falls out of the history of twenty.
        for (int i = 1; i <= 21; i++) {
            search("楼" + i);
        }
        // back to the box: the history shows again
        click(activity.findViewById(R.id.et_search));
        assertEquals(View.GONE, activity.findViewById(R.id.fl_container).getVisibility());
        List<String> history = history();
        assertEquals(20, history.size());
        assertEquals("楼21", history.get(0));
        // Newest first, so the last kept entry is the second search.
        assertEquals("楼2", history.get(19));

        // Row 5 is "楼16" (21 minus 5). Tapping it fills the box, runs the search and moves it to
        // the front of the stored history.
        click(row(activity.findViewById(R.id.rv_search_history), 5));
        assertEquals("楼16", String.valueOf(((EditText) activity.findViewById(R.id.et_search)).getText()));
        assertEquals("楼16", PortalDataManager.getInstance().getSearchHistory().get(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_container).getVisibility());

        // the clear icon is the history header's image
        ViewGroup historyLayout = (ViewGroup) activity.findViewById(R.id.rv_search_history).getParent();
        // Tapping the box brings back the history and its header.
        click(activity.findViewById(R.id.et_search));
        // Clicks every image directly under the history's parent, which holds the clear icon.
        for (int i = 0; i < historyLayout.getChildCount(); i++) {
            if (historyLayout.getChildAt(i) instanceof ImageView) {
                click(historyLayout.getChildAt(i));
            }
        }
        // Clearing empties both the shown list and the stored history.
        assertEquals(0, history().size());
        assertEquals(0, PortalDataManager.getInstance().getSearchHistory().size());
    }
}
