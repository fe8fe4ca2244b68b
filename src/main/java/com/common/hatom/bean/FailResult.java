/*
 * A Result with code -1, carrying the given failure reason as its data.
 */
package com.common.hatom.bean;

public class FailResult extends Result {

    public FailResult(String reason) {
        super(-1, reason);
    }
}
