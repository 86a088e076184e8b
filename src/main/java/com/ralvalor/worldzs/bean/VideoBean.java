/*
 * Describes one video or live-stream item, filled from JSON by Gson through the SerializedName
 * keys and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle fields in exactly the same order, or values land in the wrong fields.
 * That order puts isPlayback before liveStartAt, which differs from the order the fields are
 * declared in.
 */
package com.ralvalor.worldzs.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoBean implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("video_type")
    public String videoType;
    @SerializedName("description")
    public String description;
    @SerializedName("title")
    public String title;
    @SerializedName("live_status")
    public String liveStatus;
    @SerializedName("cover_images")
    public List<String> coverImages;
    @SerializedName("video_play_url")
    public String videoPlayUrl;
    @SerializedName("live_play_url")
    public String livePlayUrl;
    @SerializedName("live_start_at")
    public String liveStartAt;
    /**
     * Defaults to 0, so it stays 0 when the JSON has no is_playback key or the object is built
     * with the no-arg constructor.
     */
    @SerializedName("is_playback")
    public int isPlayback = 0;

    public VideoBean() {

    }

    /**
     * Reads fields in the order writeToParcel writes them; a change to one method needs the same
     * change to the other.
     */
    public VideoBean(Parcel in) {
        id = in.readInt();
        videoType = in.readString();
        description = in.readString();
        title = in.readString();
        liveStatus = in.readString();
        // Pairs with writeStringList, so a null list is written as null and read back as null.
        coverImages = in.createStringArrayList();
        videoPlayUrl = in.readString();
        livePlayUrl = in.readString();
        isPlayback = in.readInt();
        liveStartAt = in.readString();
    }

    /**
     * Android uses this to rebuild VideoBean instances from a Parcel, each through the Parcel
     * constructor.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    public List<String> getCoverImages() {
        return coverImages;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getIsPlayback() {
        return isPlayback;
    }

    public String getLivePlayUrl() {
        return livePlayUrl;
    }

    public String getLiveStartAt() {
        return liveStartAt;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoPlayUrl() {
        return videoPlayUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    /**
     * isPlayback is the only field with a setter; the other fields are public and can be assigned
     * directly.
     */
    public void setIsPlayback(int isPlayback) {
        this.isPlayback = isPlayback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(videoType);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeString(liveStatus);
        dest.writeStringList(coverImages);
        dest.writeString(videoPlayUrl);
        dest.writeString(livePlayUrl);
        // Written before liveStartAt to match the read order in the Parcel constructor.
        dest.writeInt(isPlayback);
        dest.writeString(liveStartAt);
    }
}
