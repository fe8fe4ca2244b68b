/*
 * Checks the router. It covers exact-path routes from a generated table and this test's tables,
 * interceptors run in order, regex routes ranked by priority, fragment requests getting their
 * request code back, callMethod chosen by argument count, and getAllServices. setUp puts the
 * tables into ServiceLoader and starts Router with a DefaultRootUriHandler that carries a global
 * completion listener. tearDown takes this test's entries back out by reflection, because
 * ServiceLoader's static map lives on after the test. Every listener, interceptor and handler
 * appends to the shared events list, so assertions compare the exact order of calls.
 */
package com.mellera.frame.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mellera.frame.router.annotation.RouterProvider;
import com.mellera.frame.router.common.DefaultRootUriHandler;
import com.mellera.frame.router.common.DefaultUriRequest;
import com.mellera.frame.router.common.FragmentUriRequest;
import com.mellera.frame.router.common.IUriAnnotationInit;
import com.mellera.frame.router.common.UriAnnotationHandler;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriHandler;
import com.mellera.frame.router.core.UriInterceptor;
import com.mellera.frame.router.core.UriRequest;
import com.mellera.frame.router.core.UriResult;
import com.mellera.frame.router.generated.service.ServiceInit_131006e6cf1a53f555c3be81dd911798;
import com.mellera.frame.router.method.Func1;
import com.mellera.frame.router.method.Func2;
import com.mellera.frame.router.regex.IRegexAnnotationInit;
import com.mellera.frame.router.regex.RegexAnnotationHandler;
import com.mellera.frame.router.service.ServiceLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /** What the listeners and handlers saw, in order. */
    private static final List<String> events = new ArrayList<>();

    /**
     * Requests sent from the Application get FLAG_ACTIVITY_NEW_TASK; the fragment test starts from
     * an activity instead.
     */
    private Application app;

    @Before
    public void setUp() {
        // events is static and shared by every test, so it is emptied before each one.
        events.clear();
        app = RuntimeEnvironment.getApplication();
        // The first commit's generated table for the /video/... routes, plus this test's tables.
        ServiceInit_131006e6cf1a53f555c3be81dd911798.init();
        // Registered as non-singletons (false), unlike the singleton service put in the
        // getAllServices test.
        ServiceLoader.put(IUriAnnotationInit.class, TestRoutes.class.getName(), TestRoutes.class, false);
        ServiceLoader.put(IRegexAnnotationInit.class, TestRegexRoutes.class.getName(), TestRegexRoutes.class, false);
        DefaultRootUriHandler root = new DefaultRootUriHandler(app);
        // As the expected events show, this listener runs after a request's own listener, for both
        // success and error.
        root.setGlobalOnCompleteListener(new Recorder("global"));
        Router.init(root);
    }

    /**
     * The service tables outlive the test in its sandbox: this test's own entries go, so that the
     * tests after it see the app's alone.
     */
    @After
    public void tearDown() throws Exception {
        // SERVICES is ServiceLoader's private static map from an interface to its keyed
        // implementations.
        Field services = ServiceLoader.class.getDeclaredField("SERVICES");
        services.setAccessible(true);
        for (Map<?, ?> impls : ((Map<?, Map<?, ?>>) services.get(null)).values()) {
            // Removes this test's keys from every interface's map: the two table classes and the
            // /test/method path.
            impls.keySet().removeAll(Arrays.asList(TestRoutes.class.getName(), TestRegexRoutes.class.getName(), "/test/method"));
        }
    }

    @Test
    public void opensTheActivityOfAGeneratedRouteWithTheExtras() {
        Map<String, String> params = new HashMap<>();
        params.put("menuType", "top");
        // The extras cover a String, a long and a serializable map, and each must reach the Intent
        // with its type.
        new DefaultUriRequest(app, "/video/singlePlayback")
                .putExtra("monitorCode", "m1")
                .putExtra("startTime", 5L)
                .putExtra("params", params)
                .onComplete(new Recorder("request"))
                .start();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.brivorio.video.ui.playback.SinglePlaybackActivity", intent.getComponent().getClassName());
        assertEquals("m1", intent.getStringExtra("monitorCode"));
        assertEquals(5L, intent.getLongExtra("startTime", 0));
        assertEquals(params, intent.getSerializableExtra("params"));
        // Started from the Application, so it needs a new task.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The request's own listener is called before the global one.
        assertEquals(Arrays.asList("request onSuccess /video/singlePlayback", "global onSuccess /video/singlePlayback"), events);
    }

    @Test
    public void unknownPathAndFailedStartReportErrors() {
        // No route matches, so it fails with CODE_NOT_FOUND before any interceptor runs.
        new DefaultUriRequest(app, "/no/such").onComplete(new Recorder("request")).start();
        new DefaultUriRequest(app, "/test/open")
                .overrideStartActivity((request, intent) -> {
                    throw new ActivityNotFoundException();
                })
                .onComplete(new Recorder("request"))
                .start();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList(
                "request onError /no/such " + UriResult.CODE_NOT_FOUND,
                "global onError /no/such " + UriResult.CODE_NOT_FOUND,
                "interceptor a", "interceptor b",
                "request onError /test/open " + UriResult.CODE_ERROR,
                "global onError /test/open " + UriResult.CODE_ERROR), events);
    }

    @Test
    public void interceptorsRunInOrderAndOneNotCallingOnNextStopsTheRequest() {
        // The second interceptor never calls onNext, so no activity starts and no listener fires,
        // not even the global one.
        new DefaultUriRequest(app, "/test/blocked").start();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList("interceptor a", "interceptor stop"), events);

        events.clear();
        new DefaultUriRequest(app, "/test/open").start();
        assertEquals(TestActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("interceptor a", "interceptor b", "global onSuccess /test/open"), events);
    }

    @Test
    public void regexRoutesComeAfterExactPathsAndByPriority() {
        // "/test/open" also matches the regex "/test/.*", but its exact route wins.
        new DefaultUriRequest(app, "/test/open").start();
        // This path matches both regexes. The priority 2 "web" handler takes it over the priority
        // 1 catch-all.
        new DefaultUriRequest(app, "/test/web/abc").start();
        // Only the catch-all regex matches this path.
        new DefaultUriRequest(app, "/test/other").start();

        // Only /test/open starts an activity; the regex handlers return success without starting
        // anything.
        assertEquals(TestActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(
                "interceptor a", "interceptor b", "global onSuccess /test/open",
                "handler web /test/web/abc", "global onSuccess /test/web/abc",
                "handler any /test/other", "global onSuccess /test/other"), events);
    }

    @Test
    public void fragmentRequestGetsItsResultBackWithItsRequestCode() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResultFragment fragment = new ResultFragment();
        // commitNow attaches the fragment at once, so the request below has a live fragment and
        // activity.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();

        // The request goes through the fragment, so the activity records it as a start for result.
        new FragmentUriRequest(fragment, "/test/open").activityRequestCode(888).putExtra("params", "p").start();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TestActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("p", started.intent.getStringExtra("params"));
        // From an activity: no new task.
        assertEquals(0, started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Delivering the result to the activity must route it to the fragment with the original
        // code 888.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(888, fragment.requestCode);
    }

    @Test
    public void callMethodCallsTheFuncOfThatArityPutUnderThePath() {
        // The same path is put under two interfaces, and callMethod picks by argument count: one
        // argument uses Func1, two use Func2.
        ServiceLoader.put(Func1.class, "/test/method", AddOne.class, false);
        ServiceLoader.put(Func2.class, "/test/method", Concat.class, false);

        assertEquals(Integer.valueOf(3), Router.callMethod("/test/method", 2));
        assertEquals("ab", Router.callMethod("/test/method", "a", "b"));
        // Three arguments have no matching interface under this path, and an unknown path has
        // nothing at all; both give null.
        assertNull(Router.callMethod("/test/method", 1, 2, 3));
        assertNull(Router.callMethod("/test/none", 1));
    }

    @Test
    public void getAllServicesReturnsEveryImplementationAndSingletonsOnce() {
        // true marks a singleton, so the same instance is handed out on every call.
        ServiceLoader.put(TestService.class, "singleton", SingletonService.class, true);
        ServiceLoader.put(TestService.class, "plain", PlainService.class, false);
        ServiceLoader.put(TestService.class, "provided", ProvidedService.class, false);

        List<TestService> first = Router.getAllServices(TestService.class);
        List<TestService> second = Router.getAllServices(TestService.class);

        // The index checks below rely on the services coming back in the order they were put.
        assertEquals(3, first.size());
        assertTrue(first.get(0) instanceof SingletonService);
        assertSame(first.get(0), second.get(0));
        assertTrue(first.get(1) instanceof PlainService);
        // A non-singleton is built again on each call.
        assertNotSame(first.get(1), second.get(1));
        // Made by its @RouterProvider method: the class has no no-arg constructor.
        assertEquals("provided", ((ProvidedService) first.get(2)).origin);
        // An interface with no entries gives an empty list, not null.
        assertEquals(Collections.emptyList(), Router.getAllServices(Runnable.class));
    }

    public static class TestActivity extends Activity {
    }

    public static class ResultFragment extends Fragment {
        /**
         * Stays -1 until a result reaches the fragment.
         */
        int requestCode = -1;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }

    public static class TestRoutes implements IUriAnnotationInit {
        @Override
        public void init(UriAnnotationHandler handler) {
            // /test/open has two interceptors that both call onNext, in order a then b.
            handler.register("", "", "/test/open", TestActivity.class, false, new Interceptor("a", true), new Interceptor("b", true));
            // The second interceptor here stops the chain by not calling onNext.
            handler.register("", "", "/test/blocked", TestActivity.class, false, new Interceptor("a", true), new Interceptor("stop", false));
        }
    }

    public static class TestRegexRoutes implements IRegexAnnotationInit {
        @Override
        public void init(RegexAnnotationHandler handler) {
            // Priority 1 here against 2 below; the tests show the higher number wins when both
            // patterns match.
            handler.register("/test/.*", new Handler("any"), false, 1);
            handler.register("/test/web/.*", new Handler("web"), false, 2);
        }
    }

    /**
     * Records its name and passes the request on only when next is true. Otherwise the request is
     * left without a result.
     */
    private static class Interceptor implements UriInterceptor {
        private final String name;
        private final boolean next;

        Interceptor(String name, boolean next) {
            this.name = name;
            this.next = next;
        }

        @Override
        public void intercept(UriRequest request, com.mellera.frame.router.core.UriCallback callback) {
            events.add("interceptor " + name);
            if (next) {
                callback.onNext();
            }
        }
    }

    /**
     * A regex route target that records the path it got and reports success without starting
     * anything.
     */
    private static class Handler extends UriHandler {
        private final String name;

        Handler(String name) {
            this.name = name;
        }

        @Override
        public int handle(UriRequest request) {
            events.add("handler " + name + " " + request.getPath());
            return UriResult.CODE_SUCCESS;
        }
    }

    /**
     * A completion listener that records its name, the outcome, the path and, on error, the result
     * code.
     */
    private static class Recorder implements OnCompleteListener {
        private final String name;

        Recorder(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(UriRequest request) {
            events.add(name + " onSuccess " + request.getPath());
        }

        @Override
        public void onError(UriRequest request, int resultCode) {
            events.add(name + " onError " + request.getPath() + " " + resultCode);
        }
    }

    /**
     * Put under /test/method as the one-argument function, so an argument of 2 gives 3.
     */
    public static class AddOne implements Func1<Integer, Integer> {
        @Override
        public Integer call(Integer a) {
            return a + 1;
        }
    }

    /**
     * The two-argument function under /test/method: "a" and "b" give "ab".
     */
    public static class Concat implements Func2<String, String, String> {
        @Override
        public String call(String a, String b) {
            return a + b;
        }
    }

    public interface TestService {
    }

    public static class SingletonService implements TestService {
    }

    public static class PlainService implements TestService {
    }

    /**
     * Has only a private constructor taking an argument, so the loader must build it through
     * provide().
     */
    public static class ProvidedService implements TestService {
        final String origin;

        private ProvidedService(String origin) {
            this.origin = origin;
        }

        @RouterProvider
        public static ProvidedService provide() {
            return new ProvidedService("provided");
        }
    }
}
