/*
 * Registers five alarm implementations with ServiceLoader in one static init call. A lifecycle
 * service, a message item register service and a menu register service are keyed by "alarm", and
 * two Func1 methods are keyed by paths under /alarm.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_83d0d76c5a9c1af8129d34aaf77b5b6a {

    public static void init() {
        // The lifecycle entry is the only one here that passes true as the final argument.
        ServiceLoader.put(com.brivorio.mobile.base.router.IAppLifecycleService.class, "alarm", com.brivorio.alarm.router.service.AlarmAppLifecycleService.class, true);
        ServiceLoader.put(com.brivorio.core.router.IMsgItemRegisterService.class, "alarm", com.brivorio.alarm.router.service.AlarmDynamicMsgRegisterService.class, false);
        // This menu register implementation is taken from the router package itself, not from
        // router.service like the two entries above it.
        ServiceLoader.put(com.brivorio.core.router.IMenuRegisterService.class, "alarm", com.brivorio.alarm.router.AlarmMenuRegisterService.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/alarm/msgConfig/pending", com.brivorio.alarm.router.method.GetAlarmDynamicFragment.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/alarm/list/fragment", com.brivorio.alarm.router.method.GetAlarmListFragmentMethod.class, false);
    }
}
