/*
 * Carries one banner as public fields with plain getters and setters, filled from the server and,
 * as an ObjectBox entity, also stored on the device. Nothing here checks or converts a value, so
 * every field holds exactly what was set.
 */
package com.ralvalor.worldzs.bean;

import io.objectbox.annotation.Entity;

/**
 * 广告/轮播: a banner of the headline feed, or the launch ad kept for the next splash. type is
 * info, topic, merchant or link, and value the id or URL it opens.
 */
@Entity
public class BannerBean {
    /**
     * The ObjectBox row id, apart from the server's id.
     */
    public long storeId;
    /**
     * The server's number for the banner, kept apart from storeId.
     */
    public int id;
    public String type;
    public String title;
    public String coverUrl;
    public String value;
    /**
     * Kept as the text received; no code here parses or compares it.
     */
    public String deadlineTime;

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }
}
