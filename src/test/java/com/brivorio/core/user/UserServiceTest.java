/*
 * Exercises UserService login, token checks, token refresh and logout against BackendServer.
 * LoggedIn.as logs in and makes Rx work run on the calling thread. Stored values are read back
 * through SPUtils under Constants keys. tearDown resets the Rx hooks and reruns the generated
 * service init, restoring the /video/logout entry that VideoLogout replaces. failed() turns a
 * RuntimeException thrown by a blocking call into true.
 */
package com.brivorio.core.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.brivorio.core.config.ConfigService;
import com.brivorio.core.utils.Constants;
import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultRootUriHandler;
import com.mellera.frame.router.generated.service.ServiceInit_4443a4d2f4daf3d8bceb3a5bcf93ad4a;
import com.mellera.frame.router.method.Func1;
import com.mellera.frame.router.service.ServiceLoader;
import com.mellera.http.MelleraHttp;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.GET;
import retrofit2.http.Url;

/** Login, the requests AuthInterceptor signs and routes, and logout, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    /** Stands where the video module puts its /video/logout method. */
    public static class VideoLogout implements Func1<Bundle, Object> {
        /**
         * Static, so it counts across instances; the test sets it to 0 after login so that only
         * logout's calls count.
         */
        static int calls;

        @Override
        public Object call(Bundle bundle) {
            calls++;
            return null;
        }
    }

    interface Files {
        @GET
        Observable<ResponseBody> get(@Url String url);
    }

    @After
    public void tearDown() {
        LoggedIn.reset();
        // ServiceLoader outlives the test's Application: the video module's own /video/logout again
        ServiceInit_4443a4d2f4daf3d8bceb3a5bcf93ad4a.init();
    }

    @Test
    public void eitsCallsGoToTheArtemisUrlWithBothTokens() {
        LoggedIn.as("admin", "Admin@12345");
        assertEquals("10001", UserService.getInstance().getUserId());
        // the gateway answers only with the session's Authorization and access_token
        UserService.getInstance().checkToken().blockingFirst();

        // Once BASE_URL points at another address, checkToken fails, which shows that it uses the
        // stored URL.
        SPUtils.getInstance().put(Constants.BASE_URL, "http://127.0.0.1:9/");
        assertTrue(failed(() -> UserService.getInstance().checkToken().blockingFirst()));
        // other calls keep the manifest's base URL
        assertTrue(ConfigService.getInstance().requestAppConfigList().blockingFirst().size() > 0);
    }

    @Test
    public void accessTokenIsRefreshedOnceAnHourHasPassed() {
        LoggedIn.as("admin", "Admin@12345");
        String old = SPUtils.getInstance().getString(Constants.ACCESS_TOKEN);
        // 61 × 60 × 1000 = 3,660,000 ms ago, just past an hour.
        SPUtils.getInstance().put(Constants.REFRESH_ACCESS_TOKEN_TIME, System.currentTimeMillis() - 61 * 60 * 1000L);

        // the gateway reads the first access_token: the call goes again with the new one alone
        UserService.getInstance().checkToken().blockingFirst();

        assertNotEquals(old, SPUtils.getInstance().getString(Constants.ACCESS_TOKEN));
        // The stored refresh time is now within the last 60 seconds.
        assertTrue(System.currentTimeMillis() - SPUtils.getInstance().getLong(Constants.REFRESH_ACCESS_TOKEN_TIME) < 60_000);
    }

    @Test
    public void logoutClearsTheSessionAndA401OpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // The replacement is registered before Router.init, so the router resolves /video/logout
        // to VideoLogout.
        ServiceLoader.put(Func1.class, "/video/logout", VideoLogout.class, false);
        Router.init(new DefaultRootUriHandler(app));
        LoggedIn.as("admin", "Admin@12345");
        VideoLogout.calls = 0;

        UserService.getInstance().logout().blockingFirst();

        // Each of the three keys reads back as empty after logout.
        assertEquals("", SPUtils.getInstance().getString(Constants.AUTHORIZATION));
        assertEquals("", SPUtils.getInstance().getString(Constants.ACCESS_TOKEN));
        assertEquals("", SPUtils.getInstance().getString(Constants.CORE_USER_NAME));
        assertEquals(1, VideoLogout.calls);
        // the server no longer knows the session: its 401 sends the user to login
        assertTrue(failed(() -> UserService.getInstance().checkToken().blockingFirst()));
        // The 401 started the login screen, read as the next started intent.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.brivorio.portal.ui.login.LoginActivity", login.getComponent().getClassName());
    }

    @Test
    public void aResponseThatIsNotJsonLeavesTheUserSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.init(new DefaultRootUriHandler(app));
        LoggedIn.as("admin", "Admin@12345");

        // The relative path is resolved against the base URL by the app's own HTTP client.
        ResponseBody picture = MelleraHttp.getInstance().create(Files.class).get("static/banner1.png").blockingFirst();

        assertTrue(picture.bytes().length > 0);
        // No activity was started, so there was no redirect to login.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Only a RuntimeException counts as failure; an Error still propagates out of the test.
     */
    private static boolean failed(Runnable call) {
        try {
            call.run();
            return false;
        } catch (RuntimeException e) {
            return true;
        }
    }
}
