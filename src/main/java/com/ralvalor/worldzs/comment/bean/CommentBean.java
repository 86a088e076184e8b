/*
 * Holds one comment as Gson fills it through the @SerializedName keys, and carries it between
 * screens as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order, with the nested AtUser written in the middle. getCreateTimestamp parses
 * the text time again on each call, so the stored field stays a String.
 */
package com.ralvalor.worldzs.comment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.core.framework.base.util.DateUtils;

import java.text.ParseException;

public class CommentBean implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("create_avatar")
    public String userAvatar;

    @SerializedName("create_username")
    public String userName;

    /**
     * Holds text in the "yyyy-MM-dd HH:mm:ss" pattern that getCreateTimestamp parses, not a
     * number.
     */
    @SerializedName("create_time")
    public String createTimestamp;

    @SerializedName("like_cnt")
    public int likeCount;

    @SerializedName("create_uid")
    public int userId;

    @SerializedName("comment_cnt")
    public int commentCount;

    /**
     * Starts at 0, so a comment with no is_liked key counts as not liked. 1 means liked, and the
     * like handlers toggle between 0 and 1.
     */
    @SerializedName("is_liked")
    public int isLiked = 0;

    @SerializedName("content")
    public String commentContent;

    @SerializedName("p_id")
    public int replyId;

    /**
     * Sent to fetchSubCommentList as the content id when replies are loaded.
     */
    @SerializedName("post_id")
    public int contentId;

    @SerializedName("at")
    public AtUser atUser;

    public AtUser getAtUser() {
        return atUser;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getContentId() {
        return contentId;
    }

    /**
     * Returns epoch milliseconds. A time that fails to parse falls back to the current time, so
     * that comment shows as just posted.
     */
    public long getCreateTimestamp() {
        try {

            return DateUtils.parse(createTimestamp, "yyyy-MM-dd HH:mm:ss").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getReplyId() {
        return replyId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field. A field added in one place
        // but not the other shifts every later read.
        dest.writeInt(this.id);
        dest.writeString(this.userAvatar);
        dest.writeString(this.userName);
        dest.writeString(this.createTimestamp);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.userId);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.isLiked);
        dest.writeString(this.commentContent);
        // writeParcelable also accepts a null atUser, and readParcelable uses AtUser's class
        // loader to rebuild it.
        dest.writeParcelable(this.atUser, flags);
        dest.writeInt(this.replyId);
        dest.writeInt(this.contentId);
    }

    public CommentBean() {
    }

    public CommentBean(Parcel in) {
        this.id = in.readInt();
        this.userAvatar = in.readString();
        this.userName = in.readString();
        this.createTimestamp = in.readString();
        this.likeCount = in.readInt();
        this.userId = in.readInt();
        this.commentCount = in.readInt();
        this.isLiked = in.readInt();
        this.commentContent = in.readString();
        this.atUser = in.readParcelable(AtUser.class.getClassLoader());
        this.replyId = in.readInt();
        this.contentId = in.readInt();
    }

    /**
     * Android uses this to rebuild a CommentBean, e.g. when ReplyDetailsFragment calls
     * getParcelable("comment").
     */
    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel source) {
            return new CommentBean(source);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };

    /**
     * The quoted user's name and message from the "at" object, parcelled as two strings in the
     * same order in both directions.
     */
    public static class AtUser implements Parcelable {
        @SerializedName("user_name")
        public String userName;

        @SerializedName("msg")
        public String commentContent;

        public String getCommentContent() {
            return commentContent;
        }

        public String getUserName() {
            return userName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userName);
            dest.writeString(this.commentContent);
        }

        public AtUser() {
        }

        public AtUser(Parcel in) {
            this.userName = in.readString();
            this.commentContent = in.readString();
        }

        public static final Creator<AtUser> CREATOR = new Creator<AtUser>() {
            @Override
            public AtUser createFromParcel(Parcel source) {
                return new AtUser(source);
            }

            @Override
            public AtUser[] newArray(int size) {
                return new AtUser[size];
            }
        };
    }
}
