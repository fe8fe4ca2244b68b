/*
 * Drives the intercom screen under Robolectric against the backend that Intercom.setUp starts
 * before each test and tearDown stops after it. The first test reaches the screen the way a user
 * would: it answers a rung call on the invitation and builds the screen from the intent that
 * answer started. The second test builds that intent by hand with a token the backend does not
 * know. Both hand the live view a Picture surface and poll with await, because the screen's
 * requests finish off the main thread. The backend counts door opens and records call signals per
 * door serial, and the assertions read these back.
 */
package com.mellera.videointercom.ui.videointercom;

import static com.mellera.videointercom.Intercom.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivorio.backend.IntercomApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mellera.cloudtalksdk.CloudTalkSDK;
import com.mellera.videointercom.Intercom;
import com.mellera.videointercom.R;
import com.mellera.videointercom.ui.videoinvitation.VideoInvitationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The intercom (/video/intercom) of a call answered on the invitation: the live view plays through
 * the EZ SDK stand-in with the service's EZ settings, talk is on at once and can be stopped and
 * started, the door opens, and leaving hangs up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoIntercomActivityTest {

    /**
     * Serial of the door station that IntercomApi.ring calls from; the door-open count and the
     * signal list are read back under this same key.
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
     * Returns null while no toast has been shown, so a poll comparing against an expected text
     * keeps waiting instead of failing on a null view.
     */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : String.valueOf(((TextView) toast.getView().findViewById(android.R.id.message)).getText());
    }

    @Test
    public void theAnsweredCallPlaysTalksOpensTheDoorAndHangsUpOnLeaving() throws Exception {
        // Answering goes through the invitation, which sends the answer signal and finishes; the
        // intent it starts is the one the intercom screen is built from below.
        VideoInvitationActivity invitation = Intercom.invitation(IntercomApi.ring(DOOR, "h1101", "u1001")).get();
        invitation.findViewById(R.id.answer_button).performClick();
        assertTrue(await(invitation::isFinishing));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoIntercomActivity activity = Robolectric.buildActivity(VideoIntercomActivity.class, intent).setup().get();
        TextView talk = activity.findViewById(R.id.talk_button);

        // Reporting a created surface to the live view's callbacks gives the screen a 640 x 360
        // bitmap to draw into, and the pixel check further down reads that bitmap.
        Intercom.Picture picture = new Intercom.Picture().createdFor(activity.findViewById(R.id.live_view));
        // Talk comes on without any click because the invitation's intent asked for it; the button
        // shows this by being selected.
        assertTrue(await(talk::isSelected));
        // the SDK runs with the token the service handed out, and the door station's frame is drawn
        assertTrue(CloudTalkSDK.getAccessToken().startsWith("ez."));
        // A new ARGB_8888 bitmap starts fully transparent, so any other colour at this pixel means
        // a frame was drawn.
        assertNotEquals(Color.TRANSPARENT, picture.bitmap.getPixel(10, 10));
        assertEquals(View.GONE, activity.findViewById(R.id.play_tip).getVisibility());
        assertEquals("一期1栋1单元单元门口机", ((TextView) activity.findViewById(R.id.device_name)).getText().toString());

        activity.findViewById(R.id.open_door_button).performClick();
        // The open request finishes off the main thread, so the backend's count is polled until it
        // is exactly one.
        assertTrue(await(() -> IntercomApi.doorOpens(DOOR) == 1));
        assertTrue(await(() -> "开门成功".equals(lastToast())));

        // Stopping talk deselects the button at once and sends a hangUp to the door, which leaves
        // the list as answer then hangUp; turning talk back on is polled for.
        talk.performClick();
        assertFalse(talk.isSelected());
        assertEquals(Arrays.asList("answer", "hangUp"), IntercomApi.signals(DOOR));
        talk.performClick();
        assertTrue(await(talk::isSelected));

        // Leaving is checked without await, so finishing the screen and sending the second hangUp
        // must both be done by the time the click returns.
        activity.findViewById(R.id.hang_up_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("answer", "hangUp", "hangUp"), IntercomApi.signals(DOOR));
    }

    @Test
    public void aTokenTheServiceDoesNotKnowFailsThePlayAndTheDoorAndTalkStaysOff() throws Exception {
        // Starts from a real ring push, drops personType and swaps in a token the backend does not
        // recognise, then opens the intercom directly with talk requested.
        JsonObject door = JsonParser.parseString(IntercomApi.ring(DOOR, "h1101", "u1001")).getAsJsonObject();
        door.remove("personType");
        door.addProperty("token", "ct.unknown");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoIntercomActivity.class)
                .putExtra(VideoInvitationActivity.ARG_EXT, door.toString())
                .putExtra(VideoInvitationActivity.ARG_OPEN_TALK, true);
        VideoIntercomActivity activity = Robolectric.buildActivity(VideoIntercomActivity.class, intent).setup().get();
        new Intercom.Picture().createdFor(activity.findViewById(R.id.live_view));
        TextView tip = activity.findViewById(R.id.play_tip);
        assertTrue(await(() -> "播放失败".contentEquals(tip.getText())));
        // Although talk was requested, the failed play leaves the talk button disabled and
        // unselected.
        assertFalse(activity.findViewById(R.id.talk_button).isEnabled());
        assertFalse(activity.findViewById(R.id.talk_button).isSelected());

        // Opening the door with the same unknown token fails too: the failure toast shows and the
        // backend counts no open.
        activity.findViewById(R.id.open_door_button).performClick();
        assertTrue(await(() -> "开门失败".equals(lastToast())));
        assertEquals(0, IntercomApi.doorOpens(DOOR));
    }
}
