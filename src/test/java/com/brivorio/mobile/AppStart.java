package com.brivorio.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellera.frame.router.common.DefaultUriRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, as the README runs it (not a test: surefire runs only *Test classes): the
 * backend stand-in, then the Application and the manifest's launcher activity under Robolectric,
 * as Android's launcher starts them. It runs the main looper until the app settles, following each
 * activity the app starts, signs in with -Dlogin=name:password and opens the route given as
 * -Droute=/path if any. After each of these steps it prints the activity on top with its visible
 * texts and writes a PNG of its window under target/start/. -DuserType=1 starts the app as built
 * for that user type (the manifest's userType meta-data), -DprojectId= as built without a fixed
 * community (its projectId meta-data).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private final List<Activity> started = new ArrayList<>();

    @Test
    public void start() throws Exception {
        com.brivorio.backend.BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // -DuserType=1: the user type the app is built for (the manifest's userType meta-data);
        // -DprojectId= (empty): a build that fixes no community (the manifest's projectId meta-data)
        for (String name : new String[]{"userType", "projectId"}) {
            String value = System.getProperty(name);
            if (value != null) {
                shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                        .applicationInfo.metaData.putString(name, value);
            }
        }

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launcher);
        settle(app);
        report(top());

        // -Dlogin=name:password signs in on the login screen, as a user would
        String[] login = System.getProperty("login", "").split(":", 2);
        if (login.length == 2 && top().findViewById(com.brivorio.portal.R.id.btn_login) != null) {
            ((TextView) top().findViewById(com.brivorio.portal.R.id.et_name)).setText(login[0]);
            ((TextView) top().findViewById(com.brivorio.portal.R.id.et_pwd)).setText(login[1]);
            top().findViewById(com.brivorio.portal.R.id.btn_login).performClick();
            settle(app);
            report(top());
        }

        String route = System.getProperty("route", "");
        if (!route.isEmpty()) {
            new DefaultUriRequest(top(), route).start();
            settle(app);
            report(top());
        }
    }

    /** Prints the activity on top with its visible texts and writes a PNG of its window. */
    private static void report(Activity top) throws Exception {
        System.out.println("top activity: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("visible texts: " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start", top.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        started.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Runs the main looper (and lets background work finish) until no new activity starts for a while. */
    private void settle(Application app) throws Exception {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2000) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> next = new ArrayList<>();
            for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
                next.add(intent);
            }
            for (Activity activity : new ArrayList<>(started)) {
                for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
                    next.add(intent);
                }
            }
            for (Intent intent : next) {
                // an intent without a component is no screen of the app (e.g. the permission request)
                if (intent.getComponent() != null) {
                    launch(intent);
                    quietSince = System.currentTimeMillis();
                }
            }
            Thread.sleep(20);
        }
    }

    private Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing()) {
                return started.get(i);
            }
        }
        return started.get(started.size() - 1);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
