/*
 * Builds the home page's alarm card the way the home page would. It finds the MsgItem registered
 * under /alarm/msgConfig/pending, routes its msgUrl with a Bundle and hosts the returned fragment
 * in a plain activity. It then checks the newest rows. Tapping a row should clear its unread dot
 * and start AlarmInfoActivity with the position, the loaded list and the page count.
 */
package com.brivorio.alarm.ui.dynamicmsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.alarm.AlarmTests;
import com.brivorio.alarm.R;
import com.brivorio.alarm.ui.alarm.AlarmInfoActivity;
import com.brivorio.core.msg.bean.MsgItem;
import com.brivorio.core.router.IMsgItemRegisterService;
import com.mellera.frame.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/**
 * The alarm card of the home page for user manager, whose project has 17 alarms.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmDynamicMsgFragmentTest {

    @Before
    public void setUp() {
        AlarmTests.setUp();
    }

    @After
    public void tearDown() {
        AlarmTests.tearDown();
    }

    @Test
    public void cardListsTheNewestAlarmsAndATapOpensOneReadOnItsDetail() {
        // as the home page gets it: the registered card's msgUrl with the display type
        MsgItem card = null;
        for (IMsgItemRegisterService service : Router.getAllServices(IMsgItemRegisterService.class)) {
            // getOrDefault keeps the previous value when a service lacks the key, so the last
            // service that registers it wins; card stays null if none does.
            card = service.getMsgItems().getOrDefault("/alarm/msgConfig/pending", card);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("display_type", 0);
        bundle.putParcelable("msg_item", card);
        Fragment fragment = Router.callMethod(card.msgUrl, bundle);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AlarmTests.settle();

        RecyclerView list = host.findViewById(R.id.rv_list);
        // The card holds one page of 10 of the 17 alarms.
        assertEquals(10, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("东门出口", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(LocalDate.now() + " 11:50:00", ((TextView) row.findViewById(R.id.tv_alarm_time)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread).getVisibility());

        row.performClick();
        AlarmTests.settle();
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_unread).getVisibility());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmInfoActivity.class.getName(), intent.getComponent().getClassName());
        // Position 1 is the row that was tapped.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(10, intent.getParcelableArrayListExtra("list").size());
        // 17 alarms at 10 per page round up to 2 pages.
        assertEquals(2, intent.getIntExtra("total_page", 0));
    }
}
