/*
 * Carries a password reset as a request body, filled field by field through setters. codeId names
 * a challenge as in ChallengeCodeRsp, and salt goes with the new password, as PwdEncryptUtil
 * describes for a changed password.
 */
package com.brivorio.core.user.data.remote.bean;

/**
 * Request body that resets a forgotten password, proven by the phone verifyCode.
 */
public class ModifyPwdForForgetReq {
    private String codeId;
    /**
     * A fresh salt from Utils.get16Slat is 16 letters and digits.
     */
    private String salt;
    private String password;
    private String productCode;
    private String verifyCode;
    private String type;

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
