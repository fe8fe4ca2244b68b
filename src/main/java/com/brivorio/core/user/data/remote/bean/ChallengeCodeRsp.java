package com.brivorio.core.user.data.remote.bean;

/**
 * A login challenge: the account's password salt, a one-time vCode, and codeId naming the challenge
 * in the next request.
 */
public class ChallengeCodeRsp {
    private String salt;
    private String vCode;
    private String codeId;

    public String getSalt() {
        return salt;
    }

    public String getVCode() {
        return vCode;
    }

    public String getCodeId() {
        return codeId;
    }
}
