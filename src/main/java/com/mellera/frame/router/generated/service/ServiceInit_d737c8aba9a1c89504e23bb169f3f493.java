/*
 * Registers one IRegexAnnotationInit implementation with ServiceLoader. The key is that
 * implementation's fully qualified class name, and the flag is false.
 */
package com.mellera.frame.router.generated.service;

import com.mellera.frame.router.service.ServiceLoader;

/**
 * <p>
 * 生成的初始化Service
 * </p>
 */
public class ServiceInit_d737c8aba9a1c89504e23bb169f3f493 {

    public static void init() {
        ServiceLoader.put(com.mellera.frame.router.regex.IRegexAnnotationInit.class, "com.mellera.frame.router.generated.RegexAnnotationInit_81393811cd01d125b31560a2a1bc718a", com.mellera.frame.router.generated.RegexAnnotationInit_81393811cd01d125b31560a2a1bc718a.class, false);
    }
}
