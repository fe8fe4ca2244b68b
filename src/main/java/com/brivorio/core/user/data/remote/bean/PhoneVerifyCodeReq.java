package com.brivorio.core.user.data.remote.bean;

/**
 * Request body that sends a verification code to a phone.
 */
public class PhoneVerifyCodeReq {
    private String phone;
    private String productCode;
    private String type;
    private String projectId;

    public PhoneVerifyCodeReq(String phone, String productCode, String type) {
        this.phone = phone;
        this.productCode = productCode;
        this.type = type;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
