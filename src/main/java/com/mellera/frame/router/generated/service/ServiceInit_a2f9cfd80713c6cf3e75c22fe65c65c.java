/*
 * Registers the core lifecycle service with ServiceLoader under IAppLifecycleService, keyed by
 * "core" and with the final flag set to true.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_a2f9cfd80713c6cf3e75c22fe65c65c {

    public static void init() {
        ServiceLoader.put(com.brivorio.mobile.base.router.IAppLifecycleService.class, "core", com.brivorio.core.router.service.CoreAppLifecycleService.class, true);
    }
}
