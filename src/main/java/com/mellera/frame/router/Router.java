package com.mellera.frame.router;

import com.mellera.frame.router.common.DefaultRootUriHandler;
import com.mellera.frame.router.core.Debugger;
import com.mellera.frame.router.core.UriRequest;
import com.mellera.frame.router.method.Func1;
import com.mellera.frame.router.method.Func2;
import com.mellera.frame.router.method.Func3;
import com.mellera.frame.router.method.Func4;
import com.mellera.frame.router.service.ServiceLoader;

import java.util.List;

/**
 * Entry point: starts URI requests, finds services and calls methods registered by path.
 */
public class Router {

    private static volatile DefaultRootUriHandler sRootHandler;

    public static void init(DefaultRootUriHandler rootHandler) {
        sRootHandler = rootHandler;
    }

    /**
     * Loads the service and route tables now instead of on first use; may run off the main thread.
     */
    public static void lazyInit() {
        ServiceLoader.lazyInit();
        sRootHandler.lazyInit();
    }

    public static void startUri(UriRequest request) {
        sRootHandler.startUri(request);
    }

    public static <T> List<T> getAllServices(Class<T> interfaceClass) {
        return ServiceLoader.getAll(interfaceClass);
    }

    /**
     * Calls the Func1..Func4 put under path, chosen by the number of args.
     *
     * @return its result, or null when no method of that arity is put under path
     */
    @SuppressWarnings("unchecked")
    public static <T> T callMethod(String path, Object... args) {
        Object func;
        switch (args.length) {
            case 1:
                func = ServiceLoader.get(Func1.class, path);
                return func == null ? notFound(path) : (T) ((Func1) func).call(args[0]);
            case 2:
                func = ServiceLoader.get(Func2.class, path);
                return func == null ? notFound(path) : (T) ((Func2) func).call(args[0], args[1]);
            case 3:
                func = ServiceLoader.get(Func3.class, path);
                return func == null ? notFound(path) : (T) ((Func3) func).call(args[0], args[1], args[2]);
            case 4:
                func = ServiceLoader.get(Func4.class, path);
                return func == null ? notFound(path) : (T) ((Func4) func).call(args[0], args[1], args[2], args[3]);
            default:
                return notFound(path);
        }
    }

    private static <T> T notFound(String path) {
        Debugger.w("no method for %s", path);
        return null;
    }
}
