/*
 * Registers three device implementations with ServiceLoader in one static init call. A lifecycle
 * service and a message item register service are both keyed by "device", and a Func1 method is
 * keyed by a route path.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_334f305967b26ea9a9065ff8b27b040c {

    public static void init() {
        // The lifecycle entry alone passes true as its final flag.
        ServiceLoader.put(com.brivorio.mobile.base.router.IAppLifecycleService.class, "device", com.brivorio.device.router.service.DeviceAppLifecycleService.class, true);
        ServiceLoader.put(com.brivorio.core.router.IMsgItemRegisterService.class, "device", com.brivorio.device.router.service.DeviceDynamicMsgRegisterService.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/device/msgConfig/recentadd", com.brivorio.device.router.method.GetDeviceDynamicFragment.class, false);
    }
}
