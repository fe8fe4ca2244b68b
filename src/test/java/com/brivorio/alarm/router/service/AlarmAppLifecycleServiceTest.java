package com.brivorio.alarm.router.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.alarm.AlarmTests;
import com.brivorio.alarm.R;
import com.brivorio.alarm.data.AlarmDataManager;
import com.brivorio.alarm.ui.alarm.AlarmInfoActivity;
import com.brivorio.core.alarm.data.remote.bean.MsgBean;
import com.brivorio.core.push.PushDispatcher;
import com.brivorio.core.push.PushService;
import com.mellera.hpush.core.receiver.impl.HPushReceiver;
import com.mellera.hpush.entity.CustomMessage;
import com.mellera.hpush.entity.Notification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Map;

/**
 * Alarm pushes ("deviceAlarm") as the push client delivers them to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AlarmAppLifecycleServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AlarmTests.setUp();
        // as AppApplication.onCreate starts each lifecycle service
        AlarmAppLifecycleService.provideInstance().onCreate();
        PushService.getInstance().init();
        // Runs the main-thread tasks the two inits posted before any test sends a push.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The push receivers live in core's PushDispatcher for the whole run: this test's go with it.
     */
    @After
    public void tearDown() {
        ((Map<?, ?>) ReflectionHelpers.getField(PushDispatcher.getInstance(), "mReceivers")).remove("deviceAlarm");
        // Runs after the receiver is removed, then stops the backend and resets the schedulers.
        AlarmTests.tearDown();
    }

    private static String content(String type, String id) {
        // A deviceAlarm message whose alarm time is today at 11:50:00, so it falls inside the
        // window unread searches; content("YS.ALARM", "a2011") carries that type and id in its
        // payload.
        return "{\"messageType\":\"deviceAlarm\",\"payload\":{\"type\":\"" + type + "\",\"id\":\"" + id
                + "\",\"deviceName\":\"东门出口\",\"monitorCode\":\"C026\",\"alarmTime\":\"" + LocalDate.now() + "T11:50:00\"}}";
    }

    private void push(String type, String id) {
        // setPackage keeps the broadcast to this app; the extras mark it as a message and wrap the
        // JSON in a CustomMessage.
        app.sendBroadcast(new Intent(HPushReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(HPushReceiver.EXTRA_TYPE, HPushReceiver.TYPE_MESSAGE)
                .putExtra(HPushReceiver.EXTRA_DATA, new CustomMessage(content(type, id))));
        AlarmTests.settle();
    }

    private boolean unread(String id) {
        String today = LocalDate.now().toString();
        // True when the id is among the rows the data manager returns for today, from 00:00:00 to
        // 23:59:59, with these arguments; the tests read that as unread.
        for (MsgBean alarm : AlarmDataManager.getInstance().searchMsg(null, today + "T00:00:00", today + "T23:59:59", "0", 0).blockingFirst().getRows()) {
            if (alarm.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anAlarmPushOpensItsDetailWhereItIsMarkedRead() {
        push("ys.message", "a2011");
        // A push of type ys.message starts no activity; the next one, of type YS.ALARM, does.
        assertNull(shadowOf(app).getNextStartedActivity());

        push("YS.ALARM", "a2011");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmInfoActivity.class.getName(), intent.getComponent().getClassName());
        // Started outside an activity, so the intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Still unread: starting the detail alone does not mark it read.
        assertTrue(unread("a2011"));

        // The activity is built from the pushed intent, given window focus, then settled so its
        // list can bind.
        AlarmInfoActivity detail = Robolectric.buildActivity(AlarmInfoActivity.class, intent).setup().windowFocusChanged(true).get();
        AlarmTests.settle();
        RecyclerView pages = detail.findViewById(R.id.rv_alarm);
        assertEquals(1, pages.getAdapter().getItemCount());
        assertEquals("东门出口", ((TextView) pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_device_name)).getText().toString());
        // Showing the detail marked the alarm read on the backend.
        assertFalse(unread("a2011"));
    }

    /**
     * The notification carries the same payload object as the message (a map once parsed).
     */
    @Test
    public void aTappedAlarmNotificationOpensItsDetail() {
        // A notification click whose third field carries the same JSON; its lower-case ys.alarm
        // type still opens the detail.
        app.sendBroadcast(new Intent(HPushReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(HPushReceiver.EXTRA_TYPE, HPushReceiver.TYPE_NOTIFICATION_CLICK)
                .putExtra(HPushReceiver.EXTRA_DATA, new Notification("告警", "东门出口", content("ys.alarm", "a2011"))));
        AlarmTests.settle();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The payload's alarm time arrives in the intent's "item" extra.
        assertEquals(LocalDate.now() + "T11:50:00", intent.<MsgBean>getParcelableExtra("item").getAlarmTime());
    }
}
