/*
 * Tests that PushService sends push broadcasts to receivers by messageType. Two Recorders register
 * for different types before init. Broadcasts of each HPushReceiver kind are then sent to the
 * app's own package, and the main looper is idled so delivery runs before the checks. Each
 * Recorder's list shows which callbacks it got and in what order.
 */
package com.brivorio.core.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brivorio.core.push.data.remote.bean.PushMsgBean;
import com.brivorio.core.push.intr.IPushReceiver;
import com.mellera.hpush.core.receiver.impl.HPushReceiver;
import com.mellera.hpush.entity.CustomMessage;
import com.mellera.hpush.entity.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    /** Writes down each call as "kind type subType". */
    private static class Recorder implements IPushReceiver {
        /**
         * Kept in arrival order; the assertions compare whole lists, so an extra or reordered call
         * fails them.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onMessageReceived(PushMsgBean bean) {
            calls.add("message " + bean.getMessageType() + " " + bean.getMessageSubType());
        }

        @Override
        public void onNotification(PushMsgBean bean, boolean showNotification) {
            calls.add("notification " + bean.getMessageType() + " " + bean.getMessageSubType());
        }

        @Override
        public void onNotificationClick(PushMsgBean bean) {
            calls.add("click " + bean.getMessageType() + " " + bean.getMessageSubType());
        }
    }

    private static void broadcast(int type, Serializable data) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent(HPushReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(HPushReceiver.EXTRA_TYPE, type)
                .putExtra(HPushReceiver.EXTRA_DATA, data));
    }

    @Test
    public void pushBroadcastReachesOnlyTheReceiversOfItsType() {
        Recorder alarm = new Recorder();
        Recorder portal = new Recorder();
        PushService.getInstance().register(new String[]{"test.alarm"}, alarm);
        PushService.getInstance().register(new String[]{"test.portal"}, portal);
        PushService.getInstance().init();
        // Runs whatever init queued on the main looper before the first broadcast is sent.
        shadowOf(Looper.getMainLooper()).idle();

        // A TYPE_MESSAGE broadcast is expected at onMessageReceived, a notification at
        // onNotification and a click at onNotificationClick.
        broadcast(HPushReceiver.TYPE_MESSAGE,
                new CustomMessage("{\"messageType\":\"test.alarm\",\"messageSubType\":\"01\",\"payload\":{}}"));
        broadcast(HPushReceiver.TYPE_NOTIFICATION, new Notification("title", "content",
                "{\"messageType\":\"test.portal\",\"messageSubType\":\"07\"}"));
        broadcast(HPushReceiver.TYPE_NOTIFICATION_CLICK, new Notification("title", "content",
                "{\"messageType\":\"test.alarm\",\"messageSubType\":\"02\"}"));
        // nobody registered this type, and an unparsable content is dropped
        broadcast(HPushReceiver.TYPE_MESSAGE, new CustomMessage("{\"messageType\":\"other\"}"));
        broadcast(HPushReceiver.TYPE_MESSAGE, new CustomMessage("not json"));
        // Broadcasts are delivered through the main looper, so nothing reaches the Recorders until
        // it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // The unregistered type and the unparsable content add no entries to either list.
        assertEquals(Arrays.asList("message test.alarm 01", "click test.alarm 02"), alarm.calls);
        assertEquals(Arrays.asList("notification test.portal 07"), portal.calls);
    }
}
