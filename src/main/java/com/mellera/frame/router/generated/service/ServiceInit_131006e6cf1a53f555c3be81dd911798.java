/*
 * Registers one IUriAnnotationInit implementation with ServiceLoader, using that implementation's
 * fully qualified class name as its key and false as the final flag.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_131006e6cf1a53f555c3be81dd911798 {

    public static void init() {
        ServiceLoader.put(com.mellera.frame.router.common.IUriAnnotationInit.class, "com.mellera.frame.router.generated.UriAnnotationInit_b930fa20ec84fa32b2999e922badaef3", com.mellera.frame.router.generated.UriAnnotationInit_b930fa20ec84fa32b2999e922badaef3.class, false);
    }
}
