/*
 * Video entry of a news item. Its fields carry Gson key names, but parseVideo reads the same keys
 * by hand with org.json. While parsing, it appends .m3u8 to play urls that have no file extension.
 */
package com.ralvalor.worldzs.news.information;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯视频
 */
public class Video {


    /**
     * These names are used only when Gson maps the class. parseVideo spells its keys separately,
     * so a changed key must be updated in both places.
     */
    @SerializedName(value = "title")
    public String title;           // 标题
    @SerializedName(value = "cover_url")
    public String cover;           // 封面
    @SerializedName(value = "play_url")
    public String url;             // 视频地址
    @SerializedName(value = "width")
    public int width;              // 宽度
    @SerializedName(value = "height")
    public int height;             // 高度
    @SerializedName(value = "ref")
    public String ref;             // 唯一id

    public Video() {
    }

    public String getCover() {
        return cover;
    }

    public int getHeight() {
        return height;
    }

    public String getRef() {
        return ref;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    /**
     * Returns null for a null or empty array. Entries that are not JSON objects are skipped.
     */
    public static List<Video> parseVideo(JSONArray array) {

        if (array == null || array.length() == 0) {
            return null;
        }

        List<Video> list = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Video video = parseVideo(object);
            if (video != null) {
                list.add(video);
            }
        }

        return list;
    }

    /**
     * A null object gives null. Missing string keys give empty strings and missing sizes give 0.
     */
    public static Video parseVideo(JSONObject object) {

        if (object == null) {
            return null;
        }
        Video video = new Video();

        video.setRef(object.optString("ref"));
        video.setTitle(object.optString("title"));
        video.setCover(object.optString("cover_url"));
        video.setUrl(object.optString("play_url"));
        // 地址没有扩展名时按m3u8处理
        if (TextUtils.isEmpty(MimeTypeMap.getFileExtensionFromUrl(video.getUrl()))) {
            video.setUrl(video.getUrl() + ".m3u8");
        }
        video.setWidth(object.optInt("width"));
        video.setHeight(object.optInt("height"));

        return video;
    }

}
