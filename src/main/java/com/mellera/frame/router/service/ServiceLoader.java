package com.mellera.frame.router.service;

import com.mellera.frame.router.annotation.RouterProvider;
import com.mellera.frame.router.core.Debugger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Service registry: implementations put under an interface and a key by the generated ServiceInit
 * tables, created on first use.
 */
public class ServiceLoader {

    /**
     * Loaded by name, so the app still starts (with no services) while the generated table does
     * not compile.
     */
    private static final String SERVICE_LOADER_INIT = "com.mellera.frame.router.generated.ServiceLoaderInit";

    /** interface -> key -> service, in the order put. */
    private static final Map<Class<?>, Map<String, ServiceImpl>> SERVICES = new HashMap<>();
    private static boolean sLoaded;

    public static synchronized void put(Class interfaceClass, String key, Class implClass, boolean singleton) {
        SERVICES.computeIfAbsent(interfaceClass, k -> new LinkedHashMap<>())
                .put(key, new ServiceImpl(implClass, singleton));
    }

    /**
     * Runs the generated ServiceLoaderInit.init() once.
     */
    public static synchronized void lazyInit() {
        if (sLoaded) {
            return;
        }
        sLoaded = true;
        try {
            Class.forName(SERVICE_LOADER_INIT).getMethod("init").invoke(null);
        } catch (ClassNotFoundException e) {
            Debugger.w("%s not found, no services registered", SERVICE_LOADER_INIT);
        } catch (Exception e) {
            Debugger.e(e);
        }
    }

    /**
     * Every implementation put for the interface, in the order put; one that cannot be created is
     * logged and left out.
     */
    public static synchronized <T> List<T> getAll(Class<T> interfaceClass) {
        lazyInit();
        List<T> services = new ArrayList<>();
        Map<String, ServiceImpl> impls = SERVICES.get(interfaceClass);
        if (impls != null) {
            for (ServiceImpl impl : impls.values()) {
                Object service = impl.get();
                if (service != null) {
                    services.add(interfaceClass.cast(service));
                }
            }
        }
        return services;
    }

    /**
     * The implementation put for the interface under key, or null.
     */
    public static synchronized <T> T get(Class<T> interfaceClass, String key) {
        lazyInit();
        Map<String, ServiceImpl> impls = SERVICES.get(interfaceClass);
        ServiceImpl impl = impls == null ? null : impls.get(key);
        return impl == null ? null : interfaceClass.cast(impl.get());
    }

    private static class ServiceImpl {

        private final Class<?> implClass;
        private final boolean singleton;
        private Object instance;

        ServiceImpl(Class<?> implClass, boolean singleton) {
            this.implClass = implClass;
            this.singleton = singleton;
        }

        /** A singleton is created once; others anew on every call. */
        Object get() {
            if (instance != null) {
                return instance;
            }
            try {
                Object created = create();
                if (singleton) {
                    instance = created;
                }
                return created;
            } catch (Exception e) {
                Debugger.e(e);
                return null;
            }
        }

        /** Through the class's @RouterProvider factory method if it has one, else its no-arg constructor. */
        private Object create() throws Exception {
            for (Method method : implClass.getDeclaredMethods()) {
                if (method.isAnnotationPresent(RouterProvider.class)) {
                    method.setAccessible(true);
                    return method.invoke(null);
                }
            }
            Constructor<?> constructor = implClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
    }
}
