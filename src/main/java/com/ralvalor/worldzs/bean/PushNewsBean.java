/*
 * Holds a pushed batch of NewsBean articles read from the JSON key content, together with the
 * batch's time text and an id that Gson matches by its field name.
 */
package com.ralvalor.worldzs.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushNewsBean {
    public int id;
    @SerializedName("content")
    public List<NewsBean> list;
    @SerializedName("time")
    public String time;

    public int getId() {
        return id;
    }

    public List<NewsBean> getList() {
        return list;
    }

    public String getTime() {
        return time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<NewsBean> list) {
        this.list = list;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
