package com.mellera.frame.router.common;

/**
 * A generated table of path routes, put under this interface with ServiceLoader.
 */
public interface IUriAnnotationInit {

    void init(UriAnnotationHandler handler);
}
