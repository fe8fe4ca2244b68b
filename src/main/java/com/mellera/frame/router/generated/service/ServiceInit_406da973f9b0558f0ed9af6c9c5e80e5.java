/*
 * Registers a single IUriAnnotationInit implementation with ServiceLoader. The key string is the
 * same fully qualified name as the class passed beside it, and the flag is false.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_406da973f9b0558f0ed9af6c9c5e80e5 {

    public static void init() {
        ServiceLoader.put(com.mellera.frame.router.common.IUriAnnotationInit.class, "com.mellera.frame.router.generated.UriAnnotationInit_cba4998b59f003feb7cd924c51733422", com.mellera.frame.router.generated.UriAnnotationInit_cba4998b59f003feb7cd924c51733422.class, false);
    }
}
