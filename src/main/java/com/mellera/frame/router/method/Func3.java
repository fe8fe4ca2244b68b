package com.mellera.frame.router.method;

/**
 * A method with 3 argument(s), registered under a path and called through Router.callMethod.
 */
public interface Func3<A, B, C, R> {

    R call(A a, B b, C c);
}
