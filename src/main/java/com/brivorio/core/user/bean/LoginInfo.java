/*
 * Pairs the two results of a login, the Artemis gateway token and the user, in one mutable holder;
 * each stays null until its setter is called.
 */
package com.brivorio.core.user.bean;

import com.brivorio.core.user.data.remote.bean.ArtemisTokenRsp;

/**
 * What a completed login gives: the Artemis token and the user.
 */
public class LoginInfo {
    private ArtemisTokenRsp artemisTokenRsp;
    private UserInfo userInfo;

    public ArtemisTokenRsp getArtemisTokenRsp() {
        return artemisTokenRsp;
    }

    public void setArtemisTokenRsp(ArtemisTokenRsp artemisTokenRsp) {
        this.artemisTokenRsp = artemisTokenRsp;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
