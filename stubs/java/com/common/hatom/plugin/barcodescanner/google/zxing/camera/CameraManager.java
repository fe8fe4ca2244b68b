package com.common.hatom.plugin.barcodescanner.google.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the device camera, which a build without camera hardware cannot drive: preview
 * frames, in the NV21 form a camera gives them, made from the picture file named by the setting
 * camera.picture (a system property), one every 100 ms on the main thread. No picture, no frames.
 */
public class CameraManager {
    public static final String PICTURE_SETTING = "camera.picture";
    private static final long FRAME_INTERVAL_MS = 100;

    public interface PreviewCallback {
        void onPreviewFrame(byte[] nv21, int width, int height);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable frameTask;

    public static CameraManager open() {
        return new CameraManager();
    }

    public void startPreview(final PreviewCallback callback) {
        String path = System.getProperty(PICTURE_SETTING);
        Bitmap picture = null;
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e("CameraManager", "cannot read the picture " + path, e);
            }
        }
        if (picture == null) {
            return;
        }
        final int width = picture.getWidth();
        final int height = picture.getHeight();
        final byte[] frame = toNv21(picture);
        frameTask = new Runnable() {
            @Override
            public void run() {
                callback.onPreviewFrame(frame, width, height);
                if (frameTask == this) {
                    handler.postDelayed(this, FRAME_INTERVAL_MS);
                }
            }
        };
        handler.post(frameTask);
    }

    public void stopPreview() {
        if (frameTask != null) {
            handler.removeCallbacks(frameTask);
            frameTask = null;
        }
    }

    /**
     * Luminance plane from the pixels, then grey chroma.
     */
    private static byte[] toNv21(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        for (int i = 0; i < pixels.length; i++) {
            int r = (pixels[i] >> 16) & 0xff;
            int g = (pixels[i] >> 8) & 0xff;
            int b = pixels[i] & 0xff;
            nv21[i] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
        }
        for (int i = width * height; i < nv21.length; i++) {
            nv21[i] = (byte) 128;
        }
        return nv21;
    }
}
