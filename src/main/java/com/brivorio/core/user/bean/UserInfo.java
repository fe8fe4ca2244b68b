package com.brivorio.core.user.bean;

/**
 * The logged-in user, as /api/eits/v1/user/basic/get returns it. UserService.getUserInfo adds the
 * stored tokens and addresses (the public fields) for the H5 pages.
 */
public class UserInfo {
    private String id;
    private String nickName;
    private String userIcon;
    /**
     * "未认证" until the user has verified a phone.
     */
    private String phoneCheck;

    public String userName;
    public String authorization;
    public String accessToken;
    public String artemisUrl;
    public String apiUrl;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getPhoneCheck() {
        return phoneCheck;
    }
}
