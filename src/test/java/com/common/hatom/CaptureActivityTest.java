/*
 * Checks the barcode CaptureActivity, whose camera frames come from the picture file named by the
 * CameraManager.PICTURE_SETTING system property. A picture holding a QR code makes the activity
 * finish with RESULT_OK and the decoded text under EXTRA_RESULT. A blank white picture leaves it
 * running. The property is set before the activity is built and cleared after each test, so a
 * later test never sees an earlier picture.
 */
package com.common.hatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.common.hatom.plugin.barcodescanner.google.zxing.activity.CaptureActivity;
import com.common.hatom.plugin.barcodescanner.google.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    /**
     * Gives each test a fresh directory for its picture file, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // The property is JVM-wide, so it is cleared even when a test fails.
        System.clearProperty(CameraManager.PICTURE_SETTING);
    }

    @Test
    public void theFirstCodeInTheCameraFramesIsTheResult() throws Exception {
        // A 240 by 240 matrix, one matrix cell per pixel of the picture below.
        BitMatrix matrix = new QRCodeWriter().encode("E12345678:ABCDEF", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // A set cell becomes a black pixel and an unset cell a white one.
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = folder.newFile("qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(CameraManager.PICTURE_SETTING, file.getAbsolutePath());

        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Idling runs the decode result that was posted to the main thread, which finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("E12345678:ABCDEF", shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.EXTRA_RESULT));
    }

    @Test
    public void framesWithoutACodeGiveNoResult() throws Exception {
        Bitmap blank = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        File file = folder.newFile("blank.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            blank.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(CameraManager.PICTURE_SETTING, file.getAbsolutePath());

        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // One second of looper time gives frames the chance to be scanned. The activity still
        // running afterwards means no code was found.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
    }
}
