/*
 * Registers one IUriAnnotationInit implementation with ServiceLoader, keyed by the fully qualified
 * name of the same class that is passed as the implementation, with the flag false.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_4dd528b0faa64fede607944bafe8b87e {

    public static void init() {
        ServiceLoader.put(com.mellera.frame.router.common.IUriAnnotationInit.class, "com.mellera.frame.router.generated.UriAnnotationInit_d540ec7fdce8809fcb17654bbd4bc879", com.mellera.frame.router.generated.UriAnnotationInit_d540ec7fdce8809fcb17654bbd4bc879.class, false);
    }
}
