package com.brivorio.core.user.data.remote.bean;

/**
 * Request body that binds a phone to the logged-in account: oldPwd is the challenge answer for the
 * current password.
 */
public class CheckPhoneCodeForRegisterReq {
    private String phoneNo;
    private String oldPwd;
    private String codeId;
    private String verifyCode;

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
