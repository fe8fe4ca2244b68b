/*
 * Registers five webapp implementations with ServiceLoader in one static init call. A lifecycle
 * service is keyed by "webapp", and Func4 and Func2 methods are keyed by paths under /webapp.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_f2728586c3711c2974a5d51839bb854 {

    public static void init() {
        // The lifecycle entry is the only one here that passes true as the last argument.
        ServiceLoader.put(com.brivorio.mobile.base.router.IAppLifecycleService.class, "webapp", com.brivorio.webapp.router.service.WebAppLifecycleService.class, true);
        // This is the only Func4 registration here, while the three entries below all use Func2.
        ServiceLoader.put(com.mellera.frame.router.method.Func4.class, "/webapp/pushDispatch", com.brivorio.webapp.router.method.PushDispatchMethod.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func2.class, "/webapp/getMainFragment", com.brivorio.webapp.router.method.GetWebAppFragmentMethod.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func2.class, "/webapp/unzipH5", com.brivorio.webapp.router.method.H5PackageMethod.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func2.class, "/webapp/getDynamicMsgFragment", com.brivorio.webapp.router.method.GetWebDynamicMsgFragmentMethod.class, false);
    }
}
