/*
 * Checks the video module's home cards and history list as the portal reaches them through Router,
 * and that logout clears the EZ access token. Each test runs between Player.setUp and
 * Player.tearDown. The card test registers the message items, saves one previewed camera, shows
 * the preview card fragment in a bare activity, and clicks its only card to start
 * SinglePreviewActivity for that camera. It then shows the playback history fragment, which has
 * nothing to list. The logout test gives the SDK a token, logs in through LoggedIn.backend() and
 * expects the token gone after logout.
 */
package com.brivorio.video.ui.msg;

import static com.brivorio.video.Player.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.brivorio.core.msg.MsgService;
import com.brivorio.core.user.LoggedIn;
import com.brivorio.core.user.UserService;
import com.brivorio.video.Player;
import com.brivorio.video.R;
import com.brivorio.video.data.VideoDataInjection;
import com.brivorio.video.ui.preview.SinglePreviewActivity;
import com.brivorio.videologic.data.RemoteVideoDataSourceDelegate;
import com.brivorio.videologic.data.bean.ResourceType;
import com.mellera.frame.router.Router;
import com.videogo.openapi.EZOpenSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video module's home cards (recently previewed and played-back cameras) and history
 * fragments, reached through the router as the portal reaches them; logout clears the EZ token.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMsgTest {

    @Before
    public void setUp() {
        Player.setUp();
    }

    @After
    public void tearDown() {
        Player.tearDown();
    }

    /**
     * Hosts a fragment in a plain AppCompatActivity; commitNow attaches it at once so its views
     * exist before the idle lets its loading run.
     */
    private static AppCompatActivity show(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Player.idle(100);
        return activity;
    }

    @Test
    public void theCardsListTheCamerasLastPlayedAndOpenThem() throws Exception {
        // initMsgItem stores the registered items in the SP_CORE_CACHE preferences under
        // MSG_ITEM_MAP, so both video routes must appear in that stored string.
        MsgService.getInstance().initMsgItem();
        String items = SPUtils.getInstance("SP_CORE_CACHE", 0).getString("MSG_ITEM_MAP", "");
        assertTrue(items.contains("/video/msgConfig/preview") && items.contains("/video/msgConfig/playback"));

        // The camera is saved before the card fragment is made, so its list loads exactly this one
        // row.
        VideoDataInjection.provideVideoDataRepository().saveRecentResource(
                new RemoteVideoDataSourceDelegate().getCameraDetailInfo("MC00001").blockingGet(), ResourceType.PREVIEW);
        Bundle bundle = new Bundle();
        bundle.putInt("display_type", 0);
        AppCompatActivity home = show(Router.callMethod("/video/msgConfig/preview", bundle));
        RecyclerView list = home.findViewById(R.id.msg_resource_list);
        // Both counts must reach 1: the adapter holds the row and the RecyclerView has laid it
        // out, so getChildAt(0) below is not null.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1));
        assertEquals(RecyclerView.HORIZONTAL, ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).getOrientation());
        View card = list.getChildAt(0);
        assertEquals("园区大门", ((TextView) card.findViewById(R.id.msg_resource_name)).getText().toString());
        card.performClick();
        Player.idle(100);
        // The click's intent is read from the application's shadow as the next started activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SinglePreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("MC00001", started.getStringExtra("monitorCode"));

        // the playback history, as a list: nothing played back yet
        AppCompatActivity history = show(Router.callMethod("/video/videoHistory/getMsgItemFragment", bundleOf("playback"), 1, "videoHistory"));
        assertTrue(await(() -> history.findViewById(R.id.msg_empty_text).getVisibility() == View.VISIBLE));
    }

    @Test
    public void logoutClearsTheEzToken() {
        // The library is initialised first so getInstance has an instance to hold the token.
        EZOpenSDK.initLib(RuntimeEnvironment.getApplication(), "ys-app-key-project1");
        EZOpenSDK.getInstance().setAccessToken("ez.token");
        LoggedIn.backend();
        // blockingFirst waits for logout's first emission, so the token check runs after logout
        // has acted.
        UserService.getInstance().logout().blockingFirst();
        assertNotNull(EZOpenSDK.getInstance());
        assertNull(EZOpenSDK.getInstance().getEZAccessToken());
    }

    /**
     * Puts the type name under HorizontalMsgFragment's own key, the one the history route reads.
     */
    private static Bundle bundleOf(String resourceType) {
        Bundle bundle = new Bundle();
        bundle.putString(HorizontalMsgFragment.KEY_RESOURCE_TYPE, resourceType);
        return bundle;
    }
}
