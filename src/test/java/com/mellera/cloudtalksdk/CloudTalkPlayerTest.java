/*
 * Takes CloudTalkPlayer through what it needs before it plays. With the SDK torn down, play throws
 * NullPointerException and setting a token fails. After initLib and a token, play still throws
 * until a surface is set, and an empty or null serial is rejected. Audio cannot be enabled before
 * play. Once everything is in place, play and talk succeed, and their success codes reach the
 * callback in that order after Intercom.idle(0).
 */
package com.mellera.cloudtalksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mellera.videointercom.Intercom;
import com.videogo.openapi.EZConstants.EZRealPlayConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cloud talk player over the EZ SDK (stand-in): live view, talk and sound, and what it needs
 * before it plays.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTalkPlayerTest {

    @Test
    public void playsTalksAndSoundsOnceTheSdkSurfaceAndSerialAreThere() {
        // Collects the what code of each message the player hands to its callback, in arrival
        // order.
        List<Integer> messages = new ArrayList<>();
        CloudTalkPlayer player = new CloudTalkPlayer(message -> messages.add(message.what));

        // Starts from a torn-down SDK, whatever earlier tests left behind.
        CloudTalkSDK.finiLib();
        assertThrows(NullPointerException.class, () -> player.startRealPlay("DS0000001"));
        assertFalse(CloudTalkSDK.setAccessToken("ez.token"));
        assertTrue(CloudTalkSDK.initLib("ys-app-key", RuntimeEnvironment.getApplication()));
        assertTrue(CloudTalkSDK.setAccessToken("ez.token"));
        assertEquals("ez.token", CloudTalkSDK.getAccessToken());

        // The SDK is now set up, but no surface is set yet.
        assertThrows(ExceptionInInitializerError.class, () -> player.startRealPlay("DS0000001"));
        player.setSurfaceHold(new Intercom.Picture());
        assertThrows(IllegalArgumentException.class, () -> player.startRealPlay(""));
        assertThrows(IllegalArgumentException.class, () -> player.startVoiceTalk(null));
        // Nothing is playing yet, so audio cannot be switched on.
        assertFalse(player.enableAudio(true));

        assertTrue(player.startRealPlay("DS0000001"));
        assertTrue(player.startVoiceTalk("DS0000001"));
        // Delivers the queued player messages, so the list is checked after both success codes
        // have come in.
        Intercom.idle(0);
        assertEquals(Arrays.asList(EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS, EZRealPlayConstants.MSG_REALPLAY_VOICETALK_SUCCESS), messages);
        assertTrue(player.enableAudio(true));
        assertTrue(player.enableAudio(false));
        assertTrue(player.stopVoiceTalk());
        assertTrue(player.stopRealPlay());
        assertTrue(player.release());
    }
}
