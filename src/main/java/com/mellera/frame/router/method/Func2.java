package com.mellera.frame.router.method;

/**
 * A method with 2 argument(s), registered under a path and called through Router.callMethod.
 */
public interface Func2<A, B, R> {

    R call(A a, B b);
}
