/*
 * Holds a user's profile and token, filled by Gson from JSON and stored by ObjectBox as the
 * UserInfo entity described in MyObjectBox. storeId is the store's key, separate from the account
 * id. getProguardMobile masks the phone number for display.
 */
package com.ralvalor.worldzs.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.objectbox.annotation.Entity;

/**
 * 用户信息
 */
@Entity
public class UserInfo {
    /**
     * Has no SerializedName and is the ObjectBox key, registered in MyObjectBox with flag 1 like
     * BannerBean's storeId.
     */
    public long storeId;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("company")
    public String company;
    /**
     * Read from the JSON key sex.
     */
    @SerializedName("sex")
    public int gender;
    @SerializedName("id")
    public int id;
    @SerializedName("id_card")
    public String idCard;
    @SerializedName("first_login")
    public int isFirst;//是否是第一次登录
    @SerializedName("job")
    public String job;
    /**
     * Read from the JSON key area.
     */
    @SerializedName("area")
    public String location;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("org")
    public String organization;
    @SerializedName("real_name")
    public String realName;
    @SerializedName("token")
    public String token;

    public String getAvatar() {
        return avatar;
    }

    public String getCompany() {
        return company;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public String getJob() {
        return job;
    }

    public String getLocation() {
        return location;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrganization() {
        return organization;
    }

    /**
     * Keeps the first three characters, replaces characters 3 to 6 with four asterisks and keeps
     * everything from index 7, so 12345678901 becomes 123****8901. It relies on mobile having at
     * least seven characters; a null or empty value is returned unchanged.
     */
    public String getProguardMobile() {
        if (!TextUtils.isEmpty(mobile)) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        } else {
            return mobile;
        }
    }

    public String getRealName() {
        return realName;
    }

    public String getToken() {
        return token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * The parameter is named accessToken, but it fills the token field that Gson reads from the
     * JSON key token.
     */
    public void setToken(String accessToken) {
        this.token = accessToken;
    }
}
