/*
 * Registers one IUriAnnotationInit implementation with ServiceLoader. Its key is the
 * implementation's own fully qualified class name, and its flag is false.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_8ba86945909d68a07687ae3c58e23cdf {

    public static void init() {
        ServiceLoader.put(com.mellera.frame.router.common.IUriAnnotationInit.class, "com.mellera.frame.router.generated.UriAnnotationInit_5238baf9639d1c7dcd0fddebfaa70968", com.mellera.frame.router.generated.UriAnnotationInit_5238baf9639d1c7dcd0fddebfaa70968.class, false);
    }
}
