/*
 * Groups the call status values and call command strings in nested interfaces, so every field is
 * implicitly public static final.
 */
package com.mellera.cloudtalksdk;

public interface CloudTalkConstant {
    interface CallStatus {
        String IDLE = "idle";
        String RING = "ring";
        String ONCALL = "onCall";
    }

    interface CallCommand {
        String CALL_ANSWER = "answer";
        String CALL_HANGUP = "hangUp";
        String CALL_REJECT = "reject";
    }
}
