package com.mellera.frame.router.method;

/**
 * A method with 4 argument(s), registered under a path and called through Router.callMethod.
 */
public interface Func4<A, B, C, D, R> {

    R call(A a, B b, C c, D d);
}
