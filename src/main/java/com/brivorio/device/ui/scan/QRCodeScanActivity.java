package com.brivorio.device.ui.scan;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.common.hatom.plugin.barcodescanner.google.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.brivorio.device.R;
import com.brivorio.device.ui.manual.ManualInputActivity;
import com.brivorio.device.utils.RegExUtil;

/**
 * 扫码添加设备 ("/device/scan"): reads the camera's frames until one holds a device's QR code,
 * then goes on as manual add ("/device/manual") with its serial, validate code and type, and the
 * organization the H5 device page passed (extra h5_device_info). A device's code is lines of text:
 * the maker, the serial, the validate code, then the type if any.
 */
public class QRCodeScanActivity extends AppCompatActivity implements CameraManager.PreviewCallback {

    private final MultiFormatReader reader = new MultiFormatReader();
    private CameraManager cameraManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_scan);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = CameraManager.open();
        cameraManager.startPreview(this);
    }

    @Override
    protected void onPause() {
        cameraManager.stopPreview();
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] nv21, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false);
        String text;
        try {
            text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            // no code in this frame: wait for the next
            return;
        } finally {
            reader.reset();
        }
        String[] lines = text.split("\\r?\\n");
        // Another kind of code is not a device's: scanning goes on.
        if (lines.length < 3 || !RegExUtil.checkDeviceSerial(lines[1].trim()) || !RegExUtil.checkValidateCode(lines[2].trim())) {
            return;
        }
        cameraManager.stopPreview();
        new DefaultUriRequest(this, "/device/manual")
                .putExtra(ManualInputActivity.EXTRA_DEVICE_ORG_INFO, getIntent().getStringExtra("h5_device_info"))
                .putExtra(ManualInputActivity.EXTRA_DEVICE_SERIAL, lines[1].trim())
                .putExtra(ManualInputActivity.EXTRA_VALIDATE_CODE, lines[2].trim())
                .putExtra(ManualInputActivity.EXTRA_DEVICE_TYPE, lines.length > 3 ? lines[3].trim() : null)
                .start();
        finish();
    }
}
