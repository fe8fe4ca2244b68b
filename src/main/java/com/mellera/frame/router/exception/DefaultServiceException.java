/*
 * Unchecked exception for router service lookup; foundMoreThanOneImpl builds a Chinese message
 * naming the class whose several implementations leave no default, and points to the defaultImpl
 * parameter of @RouterService.
 */
package com.mellera.frame.router.exception;

public class DefaultServiceException extends RuntimeException {

    public DefaultServiceException(String message) {
        super(message);
    }

    public static DefaultServiceException foundMoreThanOneImpl(Class clz) {
        return new DefaultServiceException("因为" + clz.getCanonicalName() + "有多个实现类,Router无法决定默认使用哪个来构造实例;你可以通过@RouterService的" +
                "defaultImpl参数设置一个默认的实现类");
    }

}
