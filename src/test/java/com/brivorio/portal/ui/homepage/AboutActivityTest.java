/*
 * Drives the about page on a setup that LoggedIn.backend prepares and LoggedIn.reset undoes.
 * Before each activity is built, the installed version code is written into the package manager,
 * and the page's update check is then tapped. A code below the latest release opens the "version"
 * dialog fragment, whose update button starts a view intent for the download link. An equal code
 * shows the latest-version toast and no dialog.
 */
package com.brivorio.portal.ui.homepage;

import static com.brivorio.portal.ui.homepage.StoredUser.idle;
import static com.brivorio.portal.ui.homepage.StoredUser.lastToast;
import static com.brivorio.portal.ui.homepage.StoredUser.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivorio.core.user.LoggedIn;
import com.brivorio.portal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The about page against the backend stand-in, whose latest release of the app is version 18.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() {
        LoggedIn.backend();
    }

    @After
    public void tearDown() {
        LoggedIn.reset();
    }

    /**
     * The about page of an installed app of this version code, after a tap on "检查更新".
     */
    private AboutActivity checkedWith(int installedVersionCode) {
        Application app = RuntimeEnvironment.getApplication();
        // Writing into the package info before the activity is built makes the page see this code
        // as the installed one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = installedVersionCode;
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The first idle lets the page finish its startup work before the tap; the second lets the
        // check's reply and its dialog or toast be handled.
        idle();
        activity.findViewById(R.id.tv_version_update).performClick();
        idle();
        return activity;
    }

    @Test
    public void olderAppOffersTheNewerVersion() {
        AboutActivity activity = checkedWith(17);
        // The shown version is v, the version name, an underscore and the installed code, here
        // 1.1.0 and 17.
        assertEquals("v1.1.0_17", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        VersionDialogFragment dialog = (VersionDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("version");
        View view = dialog.requireView();
        // not a must: it can be closed
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_close).getVisibility());
        view.findViewById(R.id.btn_update).performClick();
        // The update button hands the link to an ACTION_VIEW intent, which is recorded as the next
        // started activity.
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example/brivorio.apk", download.getDataString());

        view.findViewById(R.id.iv_close).performClick();
        idle();
        // Closing removes the dialog fragment from its manager once the main looper has run.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void latestAppSaysSo() {
        AboutActivity activity = checkedWith(18);
        assertEquals(activity.getString(R.string.b_portal_latest_version), lastToast());
        // At the latest version only the toast appears; no fragment carries the "version" tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("version") == null);
    }
}
