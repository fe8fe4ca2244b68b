/*
 * Registers four portal implementations with ServiceLoader in one static init call. A lifecycle
 * service and a menu register service are keyed by "portal", and two Func1 methods are keyed by
 * the /portal/mine and /portal/home paths.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_2bc51b5dc06f82d89789d2b981b40fff {

    public static void init() {
        // Only this lifecycle entry passes true as the last argument, and the other three pass
        // false.
        ServiceLoader.put(com.brivorio.mobile.base.router.IAppLifecycleService.class, "portal", com.brivorio.portal.router.service.PortalAppLifecycleService.class, true);
        ServiceLoader.put(com.brivorio.core.router.IMenuRegisterService.class, "portal", com.brivorio.portal.router.service.PortalMenuRegisterService.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/portal/mine", com.brivorio.portal.router.method.GetMineFragmentMethod.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/portal/home", com.brivorio.portal.router.method.GetHomeFragmentMethod.class, false);
    }
}
