package com.brivorio.core.user.data.remote.bean;

/**
 * The answer to a passed slide check: the id the next login sends as verifyCodeId.
 */
public class VerifyCodeRsp {
    private String verifyCodeId;

    public String getVerifyCodeId() {
        return verifyCodeId;
    }
}
