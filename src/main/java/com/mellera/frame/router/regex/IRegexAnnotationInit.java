package com.mellera.frame.router.regex;

/**
 * A generated table of regex routes, put under this interface with ServiceLoader.
 */
public interface IRegexAnnotationInit {

    void init(RegexAnnotationHandler handler);
}
