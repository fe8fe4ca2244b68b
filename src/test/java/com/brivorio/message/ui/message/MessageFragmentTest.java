/*
 * Robolectric tests of the message list, reached in two ways: the "/message/message" route, which
 * starts a MessageActivity, and the "/message/message/fragment" router method, which gives a
 * MessageFragment that a plain AppCompatActivity hosts. Each test starts signed in as admin in rq1
 * through MessageTests. After every step that starts loading, the test calls MessageTests.settle()
 * and only then reads the rows. The shared fields app, activity and list carry the screen from the
 * helpers to the assertions, so open() or a direct assignment to list must come before row().
 */
package com.brivorio.message.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brivorio.message.MessageTests;
import com.brivorio.message.R;
import com.brivorio.message.bean.MsgModel;
import com.brivorio.core.push.PushService;
import com.brivorio.mobile.base.router.IAppLifecycleService;
import com.mellera.hpush.core.receiver.impl.HPushReceiver;
import com.mellera.hpush.entity.CustomMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultUriRequest;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The personal message list of user admin in community rq1, whose 12 messages (8 unread) are in
 * stubs/backend/message.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MessageFragmentTest {

    /**
     * Only set in setUp; activity and list are filled by open(), or list directly by tests that
     * host the fragment themselves.
     */
    private Application app;
    private MessageActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // MessageTests.setUp runs before the login here, and tearDown below calls its
        // MessageTests.tearDown counterpart after every test.
        MessageTests.setUp();
        MessageTests.login("0", "admin", "Admin@12345", "rq1");
    }

    @After
    public void tearDown() {
        MessageTests.tearDown();
    }

    /**
     * Opens "/message/message" as the router does.
     */
    private void open() {
        // Under Robolectric the router's startActivity only records the intent on the application
        // shadow, so it is popped and the activity is built from it, keeping whatever extras the
        // router added.
        new DefaultUriRequest(app, "/message/message").start();
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // Without settling, the adapter would still be empty when list is read.
        MessageTests.settle();
        list = activity.findViewById(R.id.rv_list);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, which is why the
        // class asks for a 1200dp-high screen and why row 11 is scrolled to first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int unreadCount() {
        // The router method answers with an Observable; blockingFirst waits for its first value,
        // so the count comes from a finished request.
        Observable<Integer> count = Router.callMethod("/message/getUnreadCount", "rq1");
        return count.blockingFirst();
    }

    @Test
    public void listShowsTheNewestPageAndATapMarksAMessageRead() {
        // Read before opening so the decrement after the tap can be compared against it.
        int unread = unreadCount();
        open();

        // A first page of 10 of the 12 messages; the remaining 2 come with load more.
        assertEquals(10, list.getAdapter().getItemCount());
        // newest first: msg12 (read, 社区通知) then msg11 (unread, 我的房屋)
        assertEquals("社区通知", ((TextView) row(0).findViewById(R.id.tv_msg_title)).getText().toString());
        // Older messages show their date as year/month/day, unlike today's, which show hour and
        // minute.
        assertEquals("2024/05/13", ((TextView) row(0).findViewById(R.id.tv_msg_time)).getText().toString());
        assertEquals(View.GONE, row(0).findViewById(R.id.iv_unread).getVisibility());
        // getCreatedFromResId tells which drawable resource the icon was inflated from, so the
        // row's icon is matched to its model type.
        assertEquals(MsgModel.RQ_NOTICE.resId, shadowOf(((ImageView) row(0).findViewById(R.id.iv_msg_pic)).getDrawable()).getCreatedFromResId());
        assertEquals("房屋认证已通过", ((TextView) row(1).findViewById(R.id.tv_msg_content)).getText().toString());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.iv_unread).getVisibility());
        assertEquals(MsgModel.MY_HOUSE.resId, shadowOf(((ImageView) row(1).findViewById(R.id.iv_msg_pic)).getDrawable()).getCreatedFromResId());

        // Row 1 is unread; the click marks it read, and settling lets the request finish and the
        // row rebind.
        row(1).performClick();
        MessageTests.settle();

        assertEquals(View.GONE, row(1).findViewById(R.id.iv_unread).getVisibility());
        // The unread count itself drops by exactly one, not only the dot.
        assertEquals(unread - 1, unreadCount());
    }

    @Test
    public void loadMoreAppendsTheLastPageAndRefreshStartsOver() {
        // as the portal's bottom tab "/message/message" gets it
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageFragment fragment = Router.callMethod("/message/message/fragment", host, new Bundle());
        // commitNow attaches the fragment synchronously, so its views exist before settle and
        // findViewById.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MessageTests.settle();
        list = host.findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = host.findViewById(R.id.smart_refresh);
        assertEquals(10, list.getAdapter().getItemCount());

        // The refresh listener methods are called directly instead of driving a swipe gesture.
        fragment.onLoadMore(refresh);
        MessageTests.settle();
        // 10 + the remaining 2 = 12, appended after the first page.
        assertEquals(12, list.getAdapter().getItemCount());
        // Row 11 sits below the laid-out rows until scrolled to.
        list.scrollToPosition(11);
        MessageTests.settle();
        assertEquals("2024/05/02", ((TextView) row(11).findViewById(R.id.tv_msg_time)).getText().toString());

        // Refresh reloads the first page and replaces the list rather than appending, so 12 goes
        // back to 10.
        fragment.onRefresh(refresh);
        MessageTests.settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** Starts the push channel as the app's start does and pushes one visit of now. */
    private Date pushVisit() {
        // Each lifecycle service's onCreate runs before PushService.init, in the order the app
        // start uses; idling the main looper then runs whatever they posted.
        for (IAppLifecycleService service : Router.getAllServices(IAppLifecycleService.class)) {
            service.onCreate();
        }
        PushService.getInstance().init();
        shadowOf(Looper.getMainLooper()).idle();

        Date now = new Date();
        // The pattern's Z renders the zone offset, such as +0800, so the payload time is today's
        // instant in the local zone.
        String happenTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(now);
        // setPackage limits the broadcast to this app's receivers; the payload's status 0 is what
        // the pushed test later sees as the unread dot.
        app.sendBroadcast(new Intent(HPushReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(HPushReceiver.EXTRA_TYPE, HPushReceiver.TYPE_MESSAGE)
                .putExtra(HPushReceiver.EXTRA_DATA, new CustomMessage("{\"messageType\":\"messageCenterRequest\",\"messageSubType\":\"02\","
                        + "\"payload\":{\"id\":\"msg99\",\"status\":0,\"modelId\":\"02\",\"title\":\"今日访客\","
                        + "\"detail\":\"王五 已到访\",\"happenTime\":\"" + happenTime + "\"}}")));
        MessageTests.settle();
        return now;
    }

    @Test
    public void theTabsListTakesPushesAgainOnceTheMessageScreenOnTopCloses() {
        // The lifecycle calls follow Android's order when a screen opens on top and then closes:
        // the portal pauses, the message screen starts, pauses, the portal resumes, and only then
        // is the screen stopped and destroyed.
        ActivityController<AppCompatActivity> portal = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MessageFragment tab = Router.callMethod("/message/message/fragment", portal.get(), new Bundle());
        portal.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        MessageTests.settle();
        portal.pause();
        new DefaultUriRequest(app, "/message/message").start();
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MessageTests.settle();
        screen.pause();
        portal.resume();
        screen.stop().destroy();

        pushVisit();
        list = portal.get().findViewById(R.id.rv_list);
        // The tab's list goes from 10 to 11, so it still takes the push after the screen that was
        // on top is gone.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aPushedMessageGoesOnTopWithTodaysTime() {
        open();
        Date now = pushVisit();

        // 10 loaded + 1 pushed = 11.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("王五 已到访", ((TextView) row(0).findViewById(R.id.tv_msg_content)).getText().toString());
        // A message from today shows hour and minute, formatted here from the same instant the
        // push carried.
        assertEquals(new SimpleDateFormat("HH:mm").format(now), ((TextView) row(0).findViewById(R.id.tv_msg_time)).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_unread).getVisibility());
        assertEquals(MsgModel.TODAY_VISIT.resId, shadowOf(((ImageView) row(0).findViewById(R.id.iv_msg_pic)).getDrawable()).getCreatedFromResId());
    }
}
