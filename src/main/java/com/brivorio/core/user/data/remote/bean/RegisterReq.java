/*
 * Carries a new personal account as a request body, set field by field through setters; the client
 * picks salt and sends only the password hashed with it.
 */
package com.brivorio.core.user.data.remote.bean;

/**
 * Request body for a personal account: password is the password hashed with salt
 * (PwdEncryptUtil.getRegisterPwdCipher); expired and refreshExpired are token lifetimes in minutes.
 */
public class RegisterReq {
    private String userName;
    /**
     * Example: password "abc" with salt s is sent as sha256("abc" + s) in lowercase hex, 64
     * characters, and travels next to salt.
     */
    private String password;
    private String phoneNo;
    private String projectId;
    private String productCode;
    private String verifyCode;
    private String salt;
    /**
     * Minutes: 60 asks for a token that lasts one hour; refreshExpired is counted the same way.
     */
    private int expired;
    private int refreshExpired;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setRefreshExpired(int refreshExpired) {
        this.refreshExpired = refreshExpired;
    }
}
