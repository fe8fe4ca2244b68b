/*
 * Argument bean whose only field is a target string, with no params map, unlike PageParams.
 */
package com.common.hatom.plugin.router.bean;

public class PreloadParams {
    public String target;
}
