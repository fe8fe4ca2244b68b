/*
 * Registers a single route, /webapp, to the WebAppActivity class named by string, with empty first
 * two arguments and false.
 */
package com.mellera.frame.router.generated;

import com.mellera.frame.router.common.IUriAnnotationInit;
import com.mellera.frame.router.common.UriAnnotationHandler;

public class UriAnnotationInit_cba4998b59f003feb7cd924c51733422 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/webapp", "com.brivorio.webapp.ui.WebAppActivity", false);
    }
}
