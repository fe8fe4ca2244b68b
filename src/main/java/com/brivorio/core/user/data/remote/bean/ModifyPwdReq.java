package com.brivorio.core.user.data.remote.bean;

/**
 * Request body that changes the password: newPwd is the cipher of the new password, salt its new
 * salt.
 */
public class ModifyPwdReq {
    private String codeId;
    private String newPwd;
    private String salt;

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }
}
