package com.brivorio.core.user.data.remote.bean;

/**
 * Request body for a login challenge: the account, product, user type and optional project.
 */
public class ChallengeCodeReq {
    private String name;
    private String productCode;
    private String type;
    private String projectId;

    public void setName(String name) {
        this.name = name;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
