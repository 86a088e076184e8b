/*
 * Gson fills the fields from the server JSON. Each field accepts either its camelCase key or the
 * snake_case key given as alternate, and the camelCase key is the one written back. Only id and
 * followed have setters, so a follow toggle changes followed in place.
 */
package com.ralvalor.worldzs.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A chamber of commerce (商会) as the chamber list, detail, follow list and headline feeds send it.
 * followed is 1 when the viewer follows the chamber and 2 when not. An empty bean (id 0) is the
 * "更多关注" placeholder of the followed-chamber grid.
 */
public class COCBean {
    @SerializedName(value = "id")
    public int id;
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "iconUrl", alternate = {"icon_url"})
    public String iconUrl;
    @SerializedName(value = "userName", alternate = {"user_name"})
    public String userName;
    @SerializedName(value = "userAvatarUrl", alternate = {"user_avatar_url"})
    public String userAvatarUrl;
    /**
     * An int, so a missing count reads as 0.
     */
    @SerializedName(value = "vipCount", alternate = {"vip_count"})
    public int vipCount;
    /**
     * A missing key leaves 0, which is neither the followed value 1 nor the not-followed value 2.
     */
    @SerializedName(value = "followed")
    public int followed;
    @SerializedName(value = "summary")
    public String summary;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public int getVipCount() {
        return vipCount;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public String getSummary() {
        return summary;
    }
}
