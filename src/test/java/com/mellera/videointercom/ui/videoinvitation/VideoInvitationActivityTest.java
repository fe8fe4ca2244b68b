/*
 * Exercises the invitation screen that a call push opens. Intercom.setUp starts the backend and
 * registers media info for the default ringtone, so the screen's player can be prepared and
 * tracked. Every push comes from IntercomApi.ring for one door serial, so the backend's signal
 * list for that serial keeps reject and answer in order across a whole test. The first test takes
 * one push through refusing and a second through answering, then delivers the answered push again
 * to reach the already-answered tip and the cancel broadcast. The second test uses an unknown
 * token. Results are polled with await because the screen's requests run off the main thread.
 */
package com.mellera.videointercom.ui.videoinvitation;

import static com.mellera.videointercom.Intercom.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivorio.backend.BackendServer;
import com.brivorio.backend.IntercomApi;
import com.mellera.videointercom.Intercom;
import com.mellera.videointercom.R;
import com.mellera.videointercom.model.DoorMachine;
import com.mellera.videointercom.ui.videointercom.VideoIntercomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The door-station call invitation (/video/invitation): refusing and answering a ringing call
 * through the cloud talk service the push names, a call that rings no more, the cancel broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoInvitationActivityTest {

    /**
     * Every ring in a test uses this serial, so one signal list collects all of that test's calls.
     */
    private static final String DOOR = "DS0000001";

    @Before
    public void setUp() {
        Intercom.setUp();
    }

    @After
    public void tearDown() {
        Intercom.tearDown();
    }

    /**
     * Each id passed here must name a TextView or one of its subclasses, or the cast on return
     * throws.
     */
    private static TextView view(VideoInvitationActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void aRingingCallIsRefusedOrAnsweredAndALaterAnswerOnlyShowsTheTip() throws Exception {
        List<ShadowMediaPlayer> ringtones = new ArrayList<>();
        // Records every MediaPlayer created from here on, so index 0 is the first screen's
        // ringtone.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ringtones.add(shadow));

        ActivityController<VideoInvitationActivity> refused = Intercom.invitation(IntercomApi.ring(DOOR, "h1101", "u1001"));
        assertEquals("一期1栋1单元单元门口机", view(refused.get(), R.id.device_name).getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, ringtones.get(0).getState());
        view(refused.get(), R.id.refuse_button).performClick();
        assertTrue(await(refused.get()::isFinishing));
        assertEquals(Arrays.asList("reject"), IntercomApi.signals(DOOR));
        // Pausing and stopping the refused screen releases its ringtone, which leaves the player
        // in the END state.
        refused.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, ringtones.get(0).getState());

        // A second ring, for another user; the push string is kept so the same push can be
        // delivered again further down.
        String push = IntercomApi.ring(DOOR, "h1101", "u1002");
        VideoInvitationActivity answered = Intercom.invitation(push).get();
        view(answered, R.id.answer_button).performClick();
        assertTrue(await(answered::isFinishing));
        assertEquals(Arrays.asList("reject", "answer"), IntercomApi.signals(DOOR));
        Intent intercom = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoIntercomActivity.class.getName(), intercom.getComponent().getClassName());
        // The intercom is told to start talk at once, and the door travels as JSON in ARG_EXT with
        // its serial, its person type and the service address.
        assertTrue(intercom.getBooleanExtra(VideoInvitationActivity.ARG_OPEN_TALK, false));
        DoorMachine door = GsonUtils.fromJson(intercom.getStringExtra(VideoInvitationActivity.ARG_EXT), DoorMachine.class);
        assertEquals(DOOR, door.getSerialNumber());
        assertEquals("family", door.getPersonType());
        // The backend's port changes from run to run, so the expected address is built from
        // BackendServer.port().
        assertEquals("http://127.0.0.1:" + BackendServer.port() + "/", door.getServiceAddress());

        // the same push again: the call is on now, so answering only shows why, for 1.5 s
        VideoInvitationActivity late = Intercom.invitation(push).get();
        view(late, R.id.answer_button).performClick();
        assertTrue(await(() -> "呼叫已被其他人接听".contentEquals(view(late, R.id.tip_text).getText())));
        assertEquals(View.VISIBLE, view(late, R.id.tip_text).getVisibility());
        Intercom.idle(1500);
        assertEquals(View.GONE, view(late, R.id.tip_text).getVisibility());
        // The late answer neither closes the screen nor adds a signal to the door's list.
        assertFalse(late.isFinishing());
        assertEquals(Arrays.asList("reject", "answer"), IntercomApi.signals(DOOR));

        // the call cancelled elsewhere closes it
        LocalBroadcastManager.getInstance(late).sendBroadcast(new Intent(VideoInvitationActivity.VOICE_TALK_CANCEL_ACTION));
        // The broadcast is delivered on the main looper, so the finish is polled for rather than
        // checked at once.
        assertTrue(await(late::isFinishing));
    }

    @Test
    public void aTokenTheServiceDoesNotKnowFailsTheAnswerAndTheRefusalStillCloses() throws Exception {
        // The same push a real ring produces, except for a token the backend does not know.
        JsonObject push = JsonParser.parseString(IntercomApi.ring(DOOR, "h1101", "u1001")).getAsJsonObject();
        push.addProperty("token", "ct.unknown");

        VideoInvitationActivity answered = Intercom.invitation(push.toString()).get();
        view(answered, R.id.answer_button).performClick();
        assertTrue(await(() -> "接听失败".contentEquals(view(answered, R.id.tip_text).getText())));
        // The failed answer keeps the screen open with the failure tip, so the call can still be
        // refused.
        assertFalse(answered.isFinishing());

        view(answered, R.id.refuse_button).performClick();
        assertTrue(await(answered::isFinishing));
        // Neither the failed answer nor the refusal reached the door's signal list, yet the
        // refusal still closes the screen.
        assertEquals(0, IntercomApi.signals(DOOR).size());
    }
}
