package com.mellera.frame.router.method;

/**
 * A method with 1 argument(s), registered under a path and called through Router.callMethod.
 */
public interface Func1<A, R> {

    R call(A a);
}
