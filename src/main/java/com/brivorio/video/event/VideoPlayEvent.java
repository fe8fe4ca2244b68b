package com.brivorio.video.event;

import com.brivorio.videologic.data.bean.ResourceBean;

/**
 * EventBus event: play this camera. resourceType is the ResourceType typeDesc of the list it was
 * picked from; eventId is 0x2001.
 */
public class VideoPlayEvent {
    private String resourceType;
    private int eventId;
    private ResourceBean resource;

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public ResourceBean getResource() {
        return resource;
    }

    public void setResource(ResourceBean resource) {
        this.resource = resource;
    }
}
