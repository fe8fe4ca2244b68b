package com.mellera.videointercom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brivorio.backend.BackendServer;
import com.mellera.videointercom.ui.videoinvitation.VideoInvitationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test set-up of the intercom screens: the backend (the cloud talk service the pushes name) running
 * and a ringtone to ring with.
 * The screens' requests run on their own threads; await idles the main thread until they land.
 */
public final class Intercom {

    private Intercom() {
    }

    public static void setUp() {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * The next start reads the state files again, so calls and signals stay in their test.
     */
    public static void tearDown() {
        BackendServer.stop();
    }

    /**
     * The invitation screen for a call push, as the push opens it.
     */
    public static ActivityController<VideoInvitationActivity> invitation(String push) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoInvitationActivity.class)
                .putExtra(VideoInvitationActivity.ARG_EXT, push);
        return Robolectric.buildActivity(VideoInvitationActivity.class, intent).setup();
    }

    /**
     * Lets the main thread run what is due in the next milliseconds.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Idles the main thread until the condition holds, at most ten seconds.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /**
     * The surface a live view draws on, as the platform gives it to a SurfaceView's callbacks: a
     * picture of 640 x 360.
     */
    public static final class Picture implements SurfaceHolder {
        public final Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);

        /**
         * Tells the view's callbacks (the screen's) that this surface was created.
         */
        public Picture createdFor(SurfaceView view) {
            for (Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(this);
            }
            return this;
        }

        @Override
        public Canvas lockCanvas() {
            return new Canvas(bitmap);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        @Override
        public Surface getSurface() {
            return null;
        }
    }
}
