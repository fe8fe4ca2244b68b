/*
 * Puts one IUriAnnotationInit entry into ServiceLoader, keyed by the fully qualified name of the
 * class it registers, with the final flag false.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_fff3e1710d50b2da8bdff0380dc154e8 {

    public static void init() {
        ServiceLoader.put(com.mellera.frame.router.common.IUriAnnotationInit.class, "com.mellera.frame.router.generated.UriAnnotationInit_25800a165c4c4fcb7dc553c4272b8c30", com.mellera.frame.router.generated.UriAnnotationInit_25800a165c4c4fcb7dc553c4272b8c30.class, false);
    }
}
