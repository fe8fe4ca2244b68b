package com.common.hatom.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plugin method that pages may call through the bridge; MelleraPlugin.exec refuses any
 * other. The method takes (Fragment, String data, CallBackFunction).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
}
