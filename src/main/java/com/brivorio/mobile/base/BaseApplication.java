/*
 * Sets the shared application reference and configures the URI router when the app process starts,
 * with logging and debug on, a root handler with a global completion listener, and the router's
 * lazy setup run off the main thread.
 */
package com.brivorio.mobile.base;

import android.app.Application;
import android.os.AsyncTask;

import com.mellera.frame.router.Router;
import com.mellera.frame.router.common.DefaultRootUriHandler;
import com.mellera.frame.router.components.DefaultLogger;
import com.mellera.frame.router.components.DefaultOnCompleteListener;
import com.mellera.frame.router.core.Debugger;

public abstract class BaseApplication extends Application {

    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // This must come before initRouter, which reads the field through getInstance; in the
        // reverse order the root handler would be built with null.
        instance = this;

        initRouter();
    }

    private void initRouter() {
        Debugger.setLogger(new DefaultLogger() {
            @Override
            protected void handleError(Throwable t) {
                super.handleError(t);
            }
        });
        Debugger.setEnableLog(true);
        Debugger.setEnableDebug(true);

        DefaultRootUriHandler rootUriHandler = new DefaultRootUriHandler(getInstance());
        rootUriHandler.setGlobalOnCompleteListener(DefaultOnCompleteListener.INSTANCE);
        // Router.init finishes on the main thread before lazyInit is queued below, so the root
        // handler is installed first.
        Router.init(rootUriHandler);

        // 在异步线程里懒初始化
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Router.lazyInit();
                return null;
            }
        }.execute();
    }

    protected static BaseApplication getInstance() {
        return instance;
    }
}
