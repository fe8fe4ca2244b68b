package com.brivorio.core.user.data.remote.bean;

/**
 * The login answer: the token sent as the Authorization header afterwards.
 */
public class LoginRsp {
    private String authorization;

    public String getAuthorization() {
        return authorization;
    }
}
