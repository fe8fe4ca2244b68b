/*
 * Exercises the Wi-Fi configuration screen from button press to result. Each test runs the shared
 * device setup, starts the SDK with an app key, opens the activity for one serial, types a network
 * and password, presses start, and then moves the main looper's clock forward to reach success or
 * timeout. The outcome is read from four things: the status text, whether the start button is
 * enabled, whether the activity is finishing, and the last toast.
 */
package com.brivorio.device.ui.config;

import static com.brivorio.device.DeviceTests.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivorio.device.DeviceTests;
import com.brivorio.device.R;
import com.videogo.openapi.EZOpenSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Wi-Fi configuration of a device that is off the network (stubs/devices.json), through the EZ
 * SDK stand-in as manual add left it started; the devices join the network "Brivorio-Home".
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiConfigActivityTest {

    private WiFiConfigActivity activity;

    @Before
    public void setUp() {
        DeviceTests.setUp();
        // The SDK is started after the shared setup and shut down by DeviceTests.tearDown through
        // finiLib, so every test begins with a freshly started library.
        EZOpenSDK.initLib(RuntimeEnvironment.getApplication(), "ez-app-key-1");
    }

    @After
    public void tearDown() {
        DeviceTests.tearDown();
    }

    private void open(String deviceSerial) {
        // The serial and model are set statically before the activity is built, because the build
        // runs the activity's start-up and the values must already be in place.
        WiFiConfigActivity.setConfigDevice(deviceSerial, "CS-C8C");
        activity = Robolectric.buildActivity(WiFiConfigActivity.class).setup().get();
    }

    private void start(String wifiName, String wifiPwd) {
        ((EditText) activity.findViewById(R.id.et_wifi_name)).setText(wifiName);
        ((EditText) activity.findViewById(R.id.et_wifi_pwd)).setText(wifiPwd);
        activity.findViewById(R.id.btn_start).performClick();
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.tv_status)).getText().toString();
    }

    /**
     * Moves the paused main looper's clock forward by duration and runs every message that falls
     * due within it. No real time passes, so a 59-second wait returns at once.
     */
    private static void wait(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void smartConfigToTheNetworkSucceedsAndCloses() {
        open("F87654321");
        assertEquals("设备序列号：F87654321", ((TextView) activity.findViewById(R.id.tv_device_serial)).getText().toString());
        start("Brivorio-Home", "home@2026");
        assertEquals(activity.getString(R.string.device_wifi_configuring), status());
        assertFalse(activity.findViewById(R.id.btn_start).isEnabled());

        // Ten seconds of looper time are enough for the smart-config success to be posted and for
        // the activity to finish.
        wait(Duration.ofSeconds(10));
        assertTrue(activity.isFinishing());
        assertEquals("配网成功", lastToast());
    }

    @Test
    public void apConfigWithAWrongPasswordTimesOutThenARetrySucceeds() {
        open("F76543210");
        ((RadioGroup) activity.findViewById(R.id.rg_config_mode)).check(R.id.rb_ap);
        start("Brivorio-Home", "wrong-password");
        // At 59 s the configuration is still running. The one-second step below reaches 60 s,
        // where the timeout status appears, so together the two waits pin the timeout to that
        // second.
        wait(Duration.ofSeconds(59));
        assertEquals(activity.getString(R.string.device_wifi_configuring), status());

        wait(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.device_wifi_config_timeout), status());
        assertTrue(activity.findViewById(R.id.btn_start).isEnabled());
        assertFalse(activity.isFinishing());

        // The retry uses the same activity. The timeout re-enabled the start button, and this time
        // the right password succeeds.
        start("Brivorio-Home", "home@2026");
        wait(Duration.ofSeconds(10));
        assertTrue(activity.isFinishing());
    }
}
