/*
 * Gives the scanner a generated picture instead of live frames. cameraSees draws a QR code, or a
 * blank image, into a PNG and points the camera manager's picture setting at that file. scan then
 * opens the activity with ORG_JSON and lets one second of looper time pass for decoding. A device
 * code finishes the scan and starts manual add with the serial, validate code and organization
 * filled in. Any other picture leaves the scanner running with nothing started. Native graphics
 * mode gives the bitmaps real pixels and real PNG encoding.
 */
package com.brivorio.device.ui.scan;

import static com.brivorio.device.DeviceTests.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.brivorio.device.DeviceTests;
import com.brivorio.device.R;
import com.brivorio.device.ui.manual.ManualInputActivity;
import com.common.hatom.plugin.barcodescanner.google.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * QR scan ("/device/scan", opened by the H5 device page with its organization): the stand-in
 * camera's picture (camera.picture) holds the code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeScanActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        DeviceTests.setUp();
    }

    @After
    public void tearDown() {
        // The picture setting is a JVM-wide system property, so it is cleared after each test and
        // the next test cannot see an old file.
        System.clearProperty(CameraManager.PICTURE_SETTING);
        DeviceTests.tearDown();
    }

    /**
     * The camera sees this picture: a QR code of text, or white without one (null).
     */
    private void cameraSees(String text) throws Exception {
        // The 240×240 bitmap starts all white, which is also the whole picture when text is null.
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        if (text != null) {
            // encode scales the code to the requested 240×240, so each matrix cell maps to one
            // pixel. Set cells are painted black and the rest stay white.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) {
                    picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // TemporaryFolder deletes the file after the test. The property holds the file's absolute
        // path for the camera manager to read.
        System.setProperty(CameraManager.PICTURE_SETTING, file.getAbsolutePath());
    }

    private QRCodeScanActivity scan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeScanActivity.class)
                .putExtra("h5_device_info", DeviceTests.ORG_JSON);
        QRCodeScanActivity activity = Robolectric.buildActivity(QRCodeScanActivity.class, intent).setup().get();
        // One second of looper time lets the camera open, read the picture and decode it before
        // the test checks the outcome.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void aDeviceCodeFillsSerialAndCodeOfManualAdd() throws Exception {
        // The payload is four CRLF-separated lines. The second and third become the serial and
        // validate code, as the assertions below show.
        cameraSees("www.brivorio.com\r\nE34567890\r\nCDEFGH\r\nCS-C3W");
        QRCodeScanActivity activity = scan();
        assertTrue(activity.isFinishing());

        Intent manual = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManualInputActivity.class.getName(), manual.getComponent().getClassName());
        // The forwarded intent is built into a real ManualInputActivity to check that both fields
        // and the organization arrive filled and that Add is enabled.
        ManualInputActivity input = Robolectric.buildActivity(ManualInputActivity.class, manual).setup().get();
        settle();
        assertEquals("E34567890", ((TextView) input.findViewById(R.id.et_device_serial)).getText().toString());
        assertEquals("CDEFGH", ((TextView) input.findViewById(R.id.et_validate_code)).getText().toString());
        assertEquals("一号小区/1号楼", ((TextView) input.findViewById(R.id.tv_organization)).getText().toString());
        assertTrue(input.findViewById(R.id.btn_add).isEnabled());
    }

    @Test
    public void framesWithoutADeviceCodeKeepScanning() throws Exception {
        // A blank picture and a QR code that holds only a URL must each leave the scanner open
        // with no activity started.
        for (String seen : new String[]{null, "https://www.brivorio.com/app"}) {
            cameraSees(seen);
            QRCodeScanActivity activity = scan();
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
