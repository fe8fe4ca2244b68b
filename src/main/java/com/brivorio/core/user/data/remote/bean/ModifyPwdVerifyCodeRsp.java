package com.brivorio.core.user.data.remote.bean;

/**
 * The answer to a checked phone code: the verifyCode that allows the password reset.
 */
public class ModifyPwdVerifyCodeRsp {
    private String verifyCode;

    public String getVerifyCode() {
        return verifyCode;
    }
}
