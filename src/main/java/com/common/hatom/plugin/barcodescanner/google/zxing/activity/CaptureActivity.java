package com.common.hatom.plugin.barcodescanner.google.zxing.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.common.hatom.R;
import com.common.hatom.plugin.barcodescanner.google.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scans a barcode (QR codes and the other formats zxing reads) from the camera's preview frames.
 * The first code read is the result: RESULT_OK with its text in the extra {@link #EXTRA_RESULT};
 * back gives RESULT_CANCELED.
 */
public class CaptureActivity extends AppCompatActivity implements CameraManager.PreviewCallback {
    public static final String EXTRA_RESULT = "result";

    private final MultiFormatReader reader = new MultiFormatReader();
    private CameraManager cameraManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mellera_lib_activity_capture);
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
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            cameraManager.stopPreview();
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result.getText()));
            finish();
        } catch (NotFoundException e) {
            // no code in this frame: wait for the next
        } finally {
            reader.reset();
        }
    }
}
