/*
 * Registers a single IUriAnnotationInit implementation with ServiceLoader under a key equal to its
 * fully qualified class name, passing false as the flag.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_f71c9c4e1cf6dfff68853a7a11b9ec1d {

    public static void init() {
        ServiceLoader.put(com.mellera.frame.router.common.IUriAnnotationInit.class, "com.mellera.frame.router.generated.UriAnnotationInit_a89ce85a3f29d3552fe3b410e966b377", com.mellera.frame.router.generated.UriAnnotationInit_a89ce85a3f29d3552fe3b410e966b377.class, false);
    }
}
