/*
 * Puts a single IUriAnnotationInit entry into ServiceLoader whose key string equals the
 * implementation class's fully qualified name, with false as the last argument.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_6048e7d849aba05ad2ee44d8df0dd27b {

    public static void init() {
        ServiceLoader.put(com.mellera.frame.router.common.IUriAnnotationInit.class, "com.mellera.frame.router.generated.UriAnnotationInit_5234d68d10bc486dd8855fcab42303e5", com.mellera.frame.router.generated.UriAnnotationInit_5234d68d10bc486dd8855fcab42303e5.class, false);
    }
}
