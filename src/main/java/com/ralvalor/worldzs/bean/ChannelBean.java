/*
 * Holds a channel's id and title as Gson reads them from the JSON keys id and title.
 */
package com.ralvalor.worldzs.bean;

import com.google.gson.annotations.SerializedName;

public class ChannelBean {
    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
