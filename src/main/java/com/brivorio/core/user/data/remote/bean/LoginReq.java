package com.brivorio.core.user.data.remote.bean;

/**
 * Request body for login. password is the challenge answer, sha256(sha256(pwd + salt) + vCode) in
 * lowercase hex; expired is the token lifetime in minutes.
 */
public class LoginReq {
    private String codeId;
    private String name;
    private String password;
    private String productCode;
    private String type;
    private int expired;
    private String verifyCodeId;
    private String projectId;

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setVerifyCodeId(String verifyCodeId) {
        this.verifyCodeId = verifyCodeId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
