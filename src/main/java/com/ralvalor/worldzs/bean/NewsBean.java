/*
 * Holds one article as Gson reads it from JSON: text fields, cover image links, images and videos,
 * tags, counters and several int flags. All members are plain accessors except getUpdateTime,
 * which trims the update time to its first ten characters.
 */
package com.ralvalor.worldzs.bean;

import android.text.TextUtils;

import com.ralvalor.worldzs.news.information.Image;
import com.ralvalor.worldzs.news.information.Video;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 文章实体类
 */
public class NewsBean {
    @SerializedName("chamber_id")
    public int chamberId;
    @SerializedName("comment_count")
    public int commentCount;
    @SerializedName("content")
    public String content;
    @SerializedName("cover_image")
    public String cover;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("id")
    public int id;
    /**
     * cover_images is a list of plain link strings, while images below holds Image objects; the
     * single cover link comes from cover_image.
     */
    @SerializedName("cover_images")
    public List<String> imageList;
    @SerializedName("images")
    public List<Image> images;
    /**
     * is_big, is_collect, is_current and is_top arrive as ints. Their getters, including
     * isBigCover and isTop, return the int rather than a boolean, so callers compare against
     * numbers.
     */
    @SerializedName("is_big")
    public int isBigCover;
    @SerializedName("is_collect")
    public int isCollected;
    @SerializedName("is_current")
    public int isCurrent;
    @SerializedName("is_top")
    public int isTop;
    /**
     * Filled from the JSON key create_username.
     */
    @SerializedName("create_username")
    public String publishName;
    @SerializedName("register_url")
    public String registerUrl;
    @SerializedName("reporter")
    public String reporter;
    /**
     * Kept as raw text; no getter here parses it.
     */
    @SerializedName("start_at")
    public String startAt;
    @SerializedName("tags")
    public List<String> tags;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public int type;
    @SerializedName("update_time")
    public String updateTime;
    @SerializedName("videos")
    public List<Video> videos;
    /**
     * Filled from the JSON key visit_fake_count.
     */
    @SerializedName("visit_fake_count")
    public int viewCount;

    public int getChamberId() {
        return chamberId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public List<Image> getImages() {
        return images;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public String getPublishName() {
        return publishName;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public String getReporter() {
        return reporter;
    }

    public String getStartAt() {
        return startAt;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the first ten characters when the text has at least ten, so abcdefghij-rest gives
     * abcdefghij. A null, empty or shorter value is returned as it is, and createTime gets no such
     * trimming.
     */
    public String getUpdateTime() {
        if (!TextUtils.isEmpty(updateTime) && updateTime.length() >= 10) {
            return updateTime.substring(0, 10);
        } else {
            return updateTime;
        }
    }

    public List<Video> getVideos() {
        return videos;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * Returns the raw int from is_big despite the boolean-style name.
     */
    public int isBigCover() {
        return isBigCover;
    }

    public int isTop() {
        return isTop;
    }

    /**
     * setBigCover and setTop write the isBigCover and isTop fields, whose getters drop the get
     * prefix.
     */
    public void setBigCover(int bigCover) {
        isBigCover = bigCover;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(int top) {
        isTop = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

}
