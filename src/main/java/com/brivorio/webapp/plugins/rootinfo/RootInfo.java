/*
 * Data holder that getRootInfo fills and serialises with Gson; the public field names become the
 * JSON keys the web page reads.
 */
package com.brivorio.webapp.plugins.rootinfo;

import com.brivorio.core.user.bean.UserInfo;

import java.util.Map;

public class RootInfo {
    public String userName;
    public String productCode;
    public String apiUrl ;
    public String artemisUrl;
    public String baseUrl;
    public String authorization;
    public int routeType;
    /**
     * Holds a single entry keyed by routeType.
     */
    public Map<Integer, Object> routeData;
    /**
     * 用户信息
     */
    public UserInfo userInfo;
    public String accessToken;
    public int statusBarHeight;
    public int bottomSafeAreaHeight;
    public String userType;
    public String projectId;
    public String rqId;
    public String rqName;

}
