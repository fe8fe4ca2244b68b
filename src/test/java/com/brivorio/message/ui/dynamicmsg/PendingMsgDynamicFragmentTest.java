/*
 * Checks the message card that the router builds for the home page, for two user types. login sets
 * the manifest's userType and the stored community before the card is shown. All Rx work runs in
 * line, so the list is already filled once showCard returns. Clicks on rows and on fields are
 * checked through the /webapp and /webapp/webview requests the router recorded, read back with
 * lastRequest.
 */
package com.brivorio.message.ui.dynamicmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.message.MessageTests;
import com.brivorio.message.R;
import com.mellera.frame.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * The home page's message card "/message/msgConfig/todoMsg": to-dos for user type "1" (manager,
 * community rq2), operation messages for user type "0" (admin, community rq1), from
 * stubs/backend/message.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PendingMsgDynamicFragmentTest {

    private AppCompatActivity host;
    private RecyclerView list;

    @Before
    public void setUp() {
        MessageTests.setUp();
    }

    @After
    public void tearDown() {
        MessageTests.tearDown();
    }

    /**
     * Shows the card as the home page's vertical message list builds it.
     */
    private void showCard() {
        Bundle bundle = new Bundle();
        bundle.putInt("display_type", 0);
        // Router.callMethod returns the card fragment built from a bundle with display_type 0. The
        // fragment is then attached to android.R.id.content of a bare host.
        Fragment card = Router.callMethod("/message/msgConfig/todoMsg", bundle);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        // Bindings and layout wait for the next frame, so the looper is run before the
        // RecyclerView is looked up and its rows are read.
        MessageTests.settle();
        list = host.findViewById(R.id.rv_list);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void toDosOfTheCommunityOpenTheirDetailOrTheirList() {
        // User type "1" in community rq2 makes the card load that community's to-dos.
        MessageTests.login("1", "manager", "Manager@123", "rq2");
        showCard();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("今日访客", ((TextView) row(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("3号楼电梯故障待处理", ((TextView) row(1).findViewById(R.id.tv_content)).getText().toString());

        // Clicking the content text opens the item's detail page, while clicking the row itself,
        // below, opens the to-do list. Both go to /webapp and differ in menuCode.
        row(1).findViewById(R.id.tv_content).performClick();
        MessageTests.settle();
        Bundle page = MessageTests.lastRequest("/webapp");
        assertEquals("https://pm.example/repair.html", page.getString("URL"));
        // needLoading is read with a default of true, so this assertion passes only if the card
        // put false explicitly.
        assertFalse(page.getBoolean("needLoading", true));
        HashMap<String, Object> params = (HashMap<String, Object>) page.getSerializable("params");
        assertEquals("todoMsg_detail", params.get("menuCode"));
        assertEquals("t2", params.get("id"));
        assertEquals("1", params.get("state"));
        assertEquals("05", params.get("modelId"));

        row(1).performClick();
        MessageTests.settle();
        params = (HashMap<String, Object>) MessageTests.lastRequest("/webapp").getSerializable("params");
        assertEquals("todoMsg_list", params.get("menuCode"));
    }

    @Test
    public void operationLinksOpenInTheWebViewWithATitleBarOnlyForATitle() {
        MessageTests.login("0", "admin", "Admin@12345", "rq1");
        showCard();

        // latest update first: op2 (物业服务指南), op1, op3 (no title)
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 is op2, the most recently updated item, and it has a title, so the web view gets
        // that title and showTitle true.
        row(0).performClick();
        MessageTests.settle();
        Bundle page = MessageTests.lastRequest("/webapp/webview");
        assertEquals("http://127.0.0.1:18080/pages/guide.html", page.getString("url"));
        assertEquals("物业服务指南", page.getString("title"));
        assertTrue(page.getBoolean("showTitle", true));

        // Row 2 is op3, which has no title.
        row(2).performClick();
        MessageTests.settle();
        page = MessageTests.lastRequest("/webapp/webview");
        assertEquals("http://127.0.0.1:18080/pages/poster.html", page.getString("url"));
        // showTitle is read with a default of true, so false here proves the card set it for the
        // untitled item.
        assertFalse(page.getBoolean("showTitle", true));
    }

    @Test
    public void aCommunityWithNothingShowsTheNoDataText() {
        // Community rq9 has no messages, so the card hides the list and shows the no-data text.
        MessageTests.login("0", "admin", "Admin@12345", "rq9");
        showCard();

        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
