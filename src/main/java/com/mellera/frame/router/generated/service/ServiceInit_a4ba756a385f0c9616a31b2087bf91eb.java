/*
 * Registers seven message implementations with ServiceLoader in one static init call. A lifecycle
 * service, a message item register service and a menu register service are keyed by "message", and
 * four methods are keyed by paths under /message.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_a4ba756a385f0c9616a31b2087bf91eb {

    public static void init() {
        // Only this lifecycle entry passes true, and the remaining six registrations pass false.
        ServiceLoader.put(com.brivorio.mobile.base.router.IAppLifecycleService.class, "message", com.brivorio.message.router.service.MessageAppLifecycleService.class, true);
        ServiceLoader.put(com.brivorio.core.router.IMsgItemRegisterService.class, "message", com.brivorio.message.router.service.PendingMsgDynamicMsgRegisterService.class, false);
        ServiceLoader.put(com.brivorio.core.router.IMenuRegisterService.class, "message", com.brivorio.message.router.service.MessageMenuRegisterService.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/message/getUnreadCount", com.brivorio.message.router.method.GetUnreadMsgCountMethod.class, false);
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/message/msgConfig/todoMsg", com.brivorio.message.router.method.GetPendingMsgDynamicFragment.class, false);
        // The implementation stored for /message/insertData is the MessageFragment class from the
        // ui package, not a class from router.method like the other Func1 entries.
        ServiceLoader.put(com.mellera.frame.router.method.Func1.class, "/message/insertData", com.brivorio.message.ui.message.MessageFragment.class, false);
        // This is the one Func2 entry here, so it is stored under a different interface from the
        // three Func1 paths above.
        ServiceLoader.put(com.mellera.frame.router.method.Func2.class, "/message/message/fragment", com.brivorio.message.router.method.GetMessageFragmentMethod.class, false);
    }
}
