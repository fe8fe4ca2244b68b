/*
 * Drives the message card settings screen under Robolectric with a seeded cache that holds three
 * cards the user may add, two of them already on the home page, and show type 1. The rows helper
 * reads each row back as its card name, with a "+" when the row's move handle is visible, so one
 * ordered list of strings checks both which cards are added and their order after each tap or
 * drag. The first test adds, removes and reorders cards, then backs out and checks three results:
 * the result intent, the local cache and the menu the server now returns. The second test checks
 * that a failed save keeps the screen open, and that undoing a change leaves with no result.
 */
package com.brivorio.portal.ui.msgconfig;

import static com.brivorio.portal.ui.ScreenSupport.click;
import static com.brivorio.portal.ui.ScreenSupport.idle;
import static com.brivorio.portal.ui.ScreenSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brivorio.core.menu.data.remote.ApiService;
import com.brivorio.core.menu.data.remote.bean.MenuReq;
import com.brivorio.core.menu.data.remote.bean.MenuRsp;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.portal.R;
import com.brivorio.portal.ui.ScreenSupport;
import com.mellera.http.MelleraHttp;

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
 * The message card settings over three cards the user may add (the server's to-do card and two
 * more), two of them on the home page, stored as the menu request stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigMsgActivityTest {

    /**
     * Rebuilt by setUp before each test, so card state from one test does not carry into the next.
     */
    private ConfigMsgActivity activity;

    /**
     * The url is derived from the id, so "d1" gives "/message/msgConfig/d1". Menu name and type
     * are the same for every card, so only the id and name tell the cards apart.
     */
    private static MsgItem card(String id, String name) {
        MsgItem item = new MsgItem();
        item.msgId = id;
        item.msgName = name;
        item.menuName = "消息";
        item.msgType = "0";
        item.msgUrl = "/message/msgConfig/" + id;
        return item;
    }

    @Before
    public void setUp() {
        ScreenSupport.setUp();
        MsgItem todo = card("d1", "待办消息");
        MsgItem visit = card("d2", "访客消息");
        MsgItem alarm = card("d3", "告警消息");
        // The full set of cards the user may pick from; the screen lists the added cards above
        // this order.
        ScreenSupport.cache("USER_MSG_ITEM", Arrays.asList(todo, visit, alarm));
        // The cards already on the home page. The save at the end of the first test writes its
        // JSON back under this same key.
        ScreenSupport.cache("admin_MSG_ITEM_MAP", Arrays.asList(todo, visit));
        // Show type 1, which the first test expects back as the int msg_type extra and as the
        // server's show effect "1".
        SPUtils.getInstance("SP_CORE_CACHE", 0).put("MSG_ITEM_TYPE", 1);
        // setup() runs create, start and resume; idle() then lets the work posted during start-up
        // land before any test reads rows.
        activity = Robolectric.buildActivity(ConfigMsgActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        ScreenSupport.tearDown();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * Each row as its card name, with "+" for an added card.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // The recycler is looked up again on each pass, and the count is read from its current
        // adapter.
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            View row = row(list(), i);
            // Only added cards show the move handle, so its visibility marks membership.
            boolean added = row.findViewById(R.id.iv_move).getVisibility() == View.VISIBLE;
            rows.add((added ? "+" : "") + ((TextView) row.findViewById(R.id.tv_msg_info)).getText());
        }
        return rows;
    }

    /**
     * Keeps the list order, so comparing against an expected list checks the order too.
     */
    private static List<String> names(List<MsgItem> items) {
        List<String> names = new ArrayList<>();
        for (MsgItem item : items) {
            names.add(item.msgName);
        }
        return names;
    }

    @Test
    public void addRemoveAndOrderTheCardsAndTheResultGoesHome() {
        // Start state: the two home cards, marked "+", come first, and the alarm card sits below
        // them.
        assertEquals(Arrays.asList("+待办消息", "+访客消息", "告警消息"), rows());

        click(row(list(), 0).findViewById(R.id.iv_operate));
        assertEquals(Arrays.asList("+访客消息", "待办消息", "告警消息"), rows());
        click(row(list(), 2).findViewById(R.id.iv_operate));
        assertEquals(Arrays.asList("+访客消息", "+告警消息", "待办消息"), rows());
        // Drags row 1 (alarm) onto row 0 (visit) by calling the callback directly instead of
        // through a touch. idle() then lets the adapter show the move.
        activity.mCallback.onMove(list(), list().findViewHolderForAdapterPosition(1), list().findViewHolderForAdapterPosition(0));
        idle();
        // a card that is not added stays below the added ones
        assertFalse(activity.mCallback.onMove(list(), list().findViewHolderForAdapterPosition(2), list().findViewHolderForAdapterPosition(0)));
        assertEquals(Arrays.asList("+告警消息", "+访客消息", "待办消息"), rows());

        // Backing out after changes saves them first; the screen finishes only once that succeeds.
        activity.onBackPressed();
        idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Only the added cards are handed home, in their on-screen order.
        List<MsgItem> handedHome = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("msg_items");
        assertEquals(Arrays.asList("告警消息", "访客消息"), names(handedHome));
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("msg_type", 0));
        // The cache holds exactly the JSON of the list handed home.
        assertEquals(GsonUtils.toJson(handedHome), SPUtils.getInstance("SP_CORE_CACHE", 0).getString("admin_MSG_ITEM_MAP"));
        // the server no longer has the to-do card on the home page
        MenuRsp saved = MelleraHttp.getInstance().create(ApiService.class)
                .getMenu(new MenuReq("brivorio_app", "project1", "0")).blockingFirst();
        // The ids read back from the server keep the screen order, alarm d3 before visit d2.
        List<String> savedIds = new ArrayList<>();
        for (MsgItem item : saved.getCommenlyUsedDynamicMsgList()) {
            savedIds.add(item.msgId);
        }
        assertEquals(Arrays.asList("d3", "d2"), savedIds);
        // The server returns the show effect as the string "1", while the intent carried it as an
        // int.
        assertEquals("1", saved.getShowEffect());
    }

    @Test
    public void unchangedCardsLeaveWithoutAResultAndAFailedSaveStays() {
        // Removes the card in row 1, so there is a change to save on back.
        click(row(list(), 1).findViewById(R.id.iv_operate));
        // With the authorization value replaced, the save request is refused.
        SPUtils.getInstance().put("Authorization", "expired");
        activity.onBackPressed();
        idle();
        // On a failed save the screen stays open and shows the save-failed toast.
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.b_portal_save_failed), ScreenSupport.lastToast());

        // Tapping row 1 again adds that card back, so nothing differs from what was loaded.
        // Backing out then finishes with RESULT_CANCELED.
        click(row(list(), 1).findViewById(R.id.iv_operate));
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
