/*
 * Carries a phone, the code the user typed for it, and the product, user type and project as a
 * request body. It is filled only through setters, so any field left unset stays null.
 */
package com.brivorio.core.user.data.remote.bean;

/**
 * Request body that checks a phone verification code.
 */
public class CheckPhoneCodeReq {
    private String phone;
    private String type;
    private String productCode;
    private String code;
    private String projectId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
