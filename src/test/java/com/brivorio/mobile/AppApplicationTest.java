/*
 * Checks that the Robolectric application is AppApplication, that it exposes itself through
 * getContext, and that its start configured MelleraHttp's base URL.
 */
package com.brivorio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.mellera.http.MelleraHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application named by the manifest starts and runs its init. */
@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void startsFromTheManifestAndConfiguresHttpWithItsBaseUrl() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // assertSame requires the very instance Robolectric created, not an equal one.
        assertSame(app, AppApplication.getContext());
        assertEquals("http://127.0.0.1:18080/", String.valueOf(MelleraHttp.getInstance().getBaseUrl()));
    }
}
