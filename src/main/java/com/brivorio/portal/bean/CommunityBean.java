/*
 * Plain data holder carrying a project id, a name and an rqId.
 */
package com.brivorio.portal.bean;

public class CommunityBean {
    public String projectId;
    public String name;
    public String rqId;
}
