package com.brivorio.core.user.data.remote.bean;

/**
 * The user's project.
 */
public class ProjectIdRsp {
    public String projectId;
}
