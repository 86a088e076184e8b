/*
 * Holds one message notice as Gson reads it from JSON. It carries the sender and receiver users,
 * the comment and reply comment, attachments, images, videos and content details. Most members are
 * plain accessors over the fields; getTime alone derives a value, turning the create_time text
 * into Unix seconds. The nested User class holds the avatar, id and nickname found under from_user
 * and to_user.
 */
package com.ralvalor.worldzs.bean;

import com.ralvalor.worldzs.comment.bean.CommentBean;
import com.ralvalor.worldzs.news.information.Image;
import com.ralvalor.worldzs.news.information.Video;

import app.core.framework.base.util.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.List;

public class MsgNoticeBean  {
    //系统消息
    public static final int MSG_TYPE_SYSTEM = 2;
    /**
     * Type code for news-comment notices, kept alongside MSG_TYPE_SYSTEM.
     */
    public static final int MSG_TYPE_NEWS_COMMENT = 3;
    /**
     * Has no SerializedName, so Gson fills it only from a JSON key spelled annexCount; callers can
     * also set it with setAnnexCount.
     */
    public int annexCount;
    @SerializedName("attachment")
    public List<AnnexBean> attachmentList;
    @SerializedName("comment")
    public CommentBean comment;
    @SerializedName("content")
    public String content;
    @SerializedName("content_cover_image_url")
    public String contentCover;
    @SerializedName("content_id")
    public int contentId;
    @SerializedName("content_sketch")
    public String contentSketch;
    @SerializedName("content_type")
    public int contentType;
    /**
     * Read from the JSON key from_user, although the field and its getter spell it formUser.
     */
    @SerializedName("from_user")
    public User formUser;
    @SerializedName("id")
    public int id;
    @SerializedName("images")
    public List<Image> images;
    /**
     * Kept as raw text; getTime converts it each time it is called.
     */
    @SerializedName("create_time")
    public String time;
    /**
     * Read from the JSON key reply_comment.
     */
    @SerializedName("reply_comment")
    public CommentBean replayComment;
    @SerializedName("system_id")
    public int systemId;
    @SerializedName("target_type")
    public int targetType;
    @SerializedName("title")
    public String title;
    @SerializedName("to_user")
    public User toUser;
    @SerializedName("type")
    public int type;
    @SerializedName("videos")
    public List<Video> videos;


    public int getAnnexCount() {
        return annexCount;
    }

    public List<AnnexBean> getAttachmentList() {
        return attachmentList;
    }

    public CommentBean getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public String getContentCover() {
        return contentCover;
    }

    public int getContentId() {
        return contentId;
    }

    public String getContentSketch() {
        return contentSketch;
    }

    public int getContentType() {
        return contentType;
    }

    public User getFormUser() {
        return formUser;
    }

    public int getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public CommentBean getReplayComment() {
        return replayComment;
    }

    public int getSystemId() {
        return systemId;
    }

    public int getTargetType() {
        return targetType;
    }

    /**
     * Parses create_time with the pattern yyyy-MM-dd HH:mm:ss and divides the milliseconds by
     * 1000, which drops fractions of a second: 1,234,567 ms gives 1234 s. If parsing fails, it
     * prints the stack trace and returns the current time in seconds instead, so a caller cannot
     * tell a bad value from a fresh one.
     */
    public long getTime() {
        try {
            return DateUtils.parse(time, "yyyy-MM-dd HH:mm:ss").getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis()/1000;
        }
    }

    public String getTitle() {
        return title;
    }

    public User getToUser() {
        return toUser;
    }

    public int getType() {
        return type;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setAnnexCount(int annexCount) {
        this.annexCount = annexCount;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentCover(String contentCover) {
        this.contentCover = contentCover;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentSketch(String contentSketch) {
        this.contentSketch = contentSketch;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReplayComment(CommentBean replayComment) {
        this.replayComment = replayComment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The sender or receiver of a notice, as found under from_user or to_user.
     */
    public static class User {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("id")
        public int id;
        @SerializedName("nickname")
        public String nickname;

        public String getAvatar() {
            return avatar;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
