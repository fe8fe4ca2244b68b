/*
 * Drives the manual-add screen through its own flow. The organization is either picked by a round
 * trip through the H5 device page in a WebAppActivity, or passed as ORG_JSON in the start intent.
 * The serial and validate code are then typed and Add is pressed. Results are read from whether
 * the activity finishes, the last toast, the next started activity, and the recently-added rows
 * fetched on the io thread. Add is expected to stay disabled while the organization is missing or
 * a value is malformed.
 */
package com.brivorio.device.ui.manual;

import static com.brivorio.device.DeviceTests.lastToast;
import static com.brivorio.device.DeviceTests.onIo;
import static com.brivorio.device.DeviceTests.settle;
import static com.brivorio.device.DeviceTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brivorio.core.utils.MetaDataConstant;
import com.brivorio.device.DeviceTests;
import com.brivorio.device.R;
import com.brivorio.device.data.local.db.DeviceDatabase;
import com.brivorio.device.data.local.db.add.RecentAddDevice;
import com.brivorio.device.ui.config.WiFiConfigActivity;
import com.brivorio.webapp.WebAppTestSupport;
import com.brivorio.webapp.ui.WebAppActivity;
import com.common.hatom.core.MelleraWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Manual add ("/device/manual"): serial and validate code typed, the organization picked on the H5
 * device page; Add takes the project's EZ token, probes the device (stubs/devices.json) and saves
 * it on the server (stubs/backend/device.json) and in the recently-added table.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualInputActivityTest {

    private ManualInputActivity activity;

    @Before
    public void setUp() {
        DeviceTests.setUp();
    }

    @After
    public void tearDown() {
        DeviceTests.tearDown();
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(ManualInputActivity.class, intent).setup().get();
        // settle lets pending bindings and layout run, so Add's enabled state is current when the
        // test reads it.
        settle();
    }

    /**
     * Opened with an organization, as the QR scan passes it, and the values typed.
     */
    private void openAndType(String serial, String code) {
        // EXTRA_DEVICE_ORG_INFO carries the same JSON the QR scan forwards, so the organization is
        // set without going through the H5 page.
        open(new Intent(RuntimeEnvironment.getApplication(), ManualInputActivity.class)
                .putExtra(ManualInputActivity.EXTRA_DEVICE_ORG_INFO, DeviceTests.ORG_JSON));
        type(serial, code);
    }

    private void type(String serial, String code) {
        ((EditText) activity.findViewById(R.id.et_device_serial)).setText(serial);
        ((EditText) activity.findViewById(R.id.et_validate_code)).setText(code);
    }

    private boolean addEnabled() {
        return activity.findViewById(R.id.btn_add).isEnabled();
    }

    @Test
    public void addingSavesTheDeviceInThePickedOrganizationAndCloses() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), ManualInputActivity.class));
        type("E12345678", "ABCDEF");
        // With no organization picked, a well-formed serial and code still leave Add disabled.
        assertFalse(addEnabled());

        // device.html picks the organization: the page is handed routeType 100, lists the
        // backend's organizations and exits with the one tapped
        activity.findViewById(R.id.ll_organization).performClick();
        // The shadow records the intent started for a result instead of launching it. The test
        // therefore builds the WebAppActivity from that intent itself.
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, page.requestCode);
        assertEquals(MetaDataConstant.getH5BaseUrl() + "device.html", page.intent.getStringExtra("URL"));
        WebAppActivity webApp = Robolectric.buildActivity(WebAppActivity.class, page.intent).setup().get();
        settle();
        MelleraWebView webView = WebAppTestSupport.webView(webApp);
        WebAppTestSupport.pageLoaded(webView);
        // getRootInfo, called through the web view's bridge, returns a JSON string under "data".
        // That string carries the routeType and the artemisUrl base used for the backend call
        // below.
        JSONObject info = new JSONObject(WebAppTestSupport.call(webView, "rootInfo", "getRootInfo", "{}").getString("data"));
        assertEquals(100, info.getInt("routeType"));
        // The first organization in the backend's list plays the tapped one. Its orgFullPath,
        // orgId and projectId are what exitWebApp hands back.
        JSONObject org = WebAppTestSupport.post(info.getString("artemisUrl") + "api/eits/v1/device/org/list", info).getJSONObject(0);
        WebAppTestSupport.call(webView, "router", "exitWebApp", new JSONObject().put("orgFullPath", org.get("orgFullPath"))
                .put("orgId", org.get("orgId")).put("projectId", org.get("projectId")).toString());
        assertTrue(webApp.isFinishing());
        // Robolectric does not pass results between activities on its own. The H5 page's result
        // code and intent are delivered to the manual-add screen by hand, matched through the
        // original intent.
        shadowOf(activity).receiveResult(page.intent, shadowOf(webApp).getResultCode(), shadowOf(webApp).getResultIntent());
        settle();
        assertEquals("一号小区/1号楼", ((TextView) activity.findViewById(R.id.tv_organization)).getText().toString());
        assertTrue(addEnabled());

        activity.findViewById(R.id.btn_add).performClick();
        waitFor(activity::isFinishing);
        assertEquals("添加成功", lastToast());
        // Room is read on the io thread. Exactly one row for the serial must exist after the add.
        List<RecentAddDevice> rows = onIo(() -> DeviceDatabase.getInstance(activity).getRecentAddDeviceDao().queryByDeviceSerial("E12345678"));
        assertEquals(1, rows.size());
        assertEquals("一号小区/1号楼", rows.get(0).deviceOrgPath);
        // The org name is the last segment of the org path. The stored device name is the model
        // followed by the serial in parentheses, not a typed value.
        assertEquals("1号楼", rows.get(0).deviceOrgName);
        assertEquals("CS-C6CN(E12345678)", rows.get(0).deviceName);
        assertEquals("在线", rows.get(0).onlineStatusStr);
    }

    @Test
    public void aDeviceOffTheNetworkGoesToWiFiConfiguration() {
        openAndType("F65432109", "ZXCVBN");
        activity.findViewById(R.id.btn_add).performClick();
        // The probe finishes off the main thread, so the test polls until the next activity is
        // started. Manual add stays open while Wi-Fi configuration runs.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(WiFiConfigActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void badValuesKeepAddOffAndRefusedDevicesStayWithTheReason() {
        // A hyphen in the serial keeps Add off. In the next pair, a validate code with a digit
        // keeps it off too.
        openAndType("E1234-567", "BCDEFG");
        assertFalse(addEnabled());
        type("E23456789", "BCDEF1");
        assertFalse(addEnabled());

        // the cloud knows no such device
        type("E99999999", "BCDEFG");
        activity.findViewById(R.id.btn_add).performClick();
        waitFor(() -> "设备不存在".equals(lastToast()));
        // the server checks the validate code
        type("E23456789", "ABCDEF");
        activity.findViewById(R.id.btn_add).performClick();
        waitFor(() -> "设备验证码错误".equals(lastToast()));
        assertFalse(activity.isFinishing());

        // a device is added once
        type("E23456789", "BCDEFG");
        // The first add with the right code succeeds and closes the screen. A fresh screen for the
        // same serial is then refused, because the server kept the first save.
        activity.findViewById(R.id.btn_add).performClick();
        waitFor(activity::isFinishing);
        openAndType("E23456789", "BCDEFG");
        activity.findViewById(R.id.btn_add).performClick();
        waitFor(() -> "设备已被添加".equals(lastToast()));
        assertFalse(activity.isFinishing());
    }
}
