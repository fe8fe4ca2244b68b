/*
 * Each request moves through four steps. startUri looks up the path, next walks the route's
 * interceptor array through callbacks, handle turns the target into a result code, and complete
 * reports that code. The exact and regex tables fill themselves on their first find, so lazyInit
 * only loads them early. Completion runs on whichever thread the last interceptor calls onNext
 * from.
 */
package com.mellera.frame.router.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mellera.frame.router.activity.StartActivityAction;
import com.mellera.frame.router.core.Debugger;
import com.mellera.frame.router.core.OnCompleteListener;
import com.mellera.frame.router.core.UriHandler;
import com.mellera.frame.router.core.UriInterceptor;
import com.mellera.frame.router.core.UriRequest;
import com.mellera.frame.router.core.UriResult;
import com.mellera.frame.router.core.UriRoute;
import com.mellera.frame.router.regex.RegexAnnotationHandler;

/**
 * Dispatches requests: finds the route (exact path first, then regex), runs its interceptors,
 * then starts its activity or hands the request to its UriHandler, and reports the result.
 */
public class DefaultRootUriHandler {

    /** The app context; routed activities are in its package. */
    private final Context context;
    private final UriAnnotationHandler uriAnnotationHandler = new UriAnnotationHandler();
    private final RegexAnnotationHandler regexAnnotationHandler = new RegexAnnotationHandler();
    /**
     * May stay null; complete skips a null listener.
     */
    private OnCompleteListener globalOnCompleteListener;

    public DefaultRootUriHandler(Context context) {
        // Keeps the application context rather than the one passed, which may be an activity; it
        // is used only to resolve the activity class an intent names.
        this.context = context.getApplicationContext();
    }

    /** Told of every request's result, after the request's own listener. */
    public void setGlobalOnCompleteListener(OnCompleteListener listener) {
        globalOnCompleteListener = listener;
    }

    public void lazyInit() {
        uriAnnotationHandler.lazyInit();
        regexAnnotationHandler.lazyInit();
    }

    public void startUri(UriRequest request) {
        // An exact path match wins over every regex route, even one with a high priority.
        UriRoute route = uriAnnotationHandler.find(request.getPath());
        if (route == null) {
            route = regexAnnotationHandler.find(request.getPath());
        }
        if (route == null) {
            // An unknown path is reported as 404 without running any interceptor.
            complete(request, UriResult.CODE_NOT_FOUND);
            return;
        }
        next(request, route, 0);
    }

    /** Runs the interceptor at index; each one's onNext runs the one after, the last the handler. */
    private void next(UriRequest request, UriRoute route, int index) {
        UriInterceptor[] interceptors = route.getInterceptors();
        if (index < interceptors.length) {
            // Each interceptor gets a callback that captures index + 1; if onNext is never called,
            // complete never runs and no listener hears of the request.
            interceptors[index].intercept(request, () -> next(request, route, index + 1));
        } else {
            // With an empty interceptor array, index 0 already equals the length, so the handler
            // runs at once.
            complete(request, handle(request, route.getHandler()));
        }
    }

    private int handle(UriRequest request, Object handler) {
        // A UriHandler's code is passed on as is; it runs outside the try below, so its exceptions
        // are not turned into CODE_ERROR here.
        if (handler instanceof UriHandler) {
            return ((UriHandler) handler).handle(request);
        }
        Intent intent = new Intent();
        if (handler instanceof Class) {
            intent.setClass(context, (Class<?>) handler);
        } else {
            // Any target that is neither a UriHandler nor a Class is taken as the activity's class
            // name string.
            intent.setClassName(context, (String) handler);
        }
        intent.putExtras(request.getExtras());
        intent.addFlags(request.getIntentFlags());
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task on Android.
        if (!(request.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            StartActivityAction action = request.getStartActivityAction();
            // A custom action that returns false falls back to the request's own start, so a route
            // can be started only once.
            if (action == null || !action.startActivity(request, intent)) {
                request.startActivity(intent);
            }
            // Success means the start call returned, not that the activity has been shown.
            return UriResult.CODE_SUCCESS;
        } catch (RuntimeException e) {
            Debugger.e(e);
            return UriResult.CODE_ERROR;
        }
    }

    private void complete(UriRequest request, int resultCode) {
        Debugger.d("%s -> %d", request.getPath(), resultCode);
        // The request's own listener is told first, then the global one; both get the same code.
        for (OnCompleteListener listener : new OnCompleteListener[]{request.getOnCompleteListener(), globalOnCompleteListener}) {
            if (listener == null) {
                continue;
            }
            if (resultCode == UriResult.CODE_SUCCESS) {
                listener.onSuccess(request);
            } else {
                listener.onError(request, resultCode);
            }
        }
    }
}
