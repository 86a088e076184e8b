/*
 * Holds one column module from JSON: its id, its title and the NewsBean articles found under the
 * key content, which Gson places in list.
 */
package com.ralvalor.worldzs.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColumnModuleBean {
    @SerializedName("id")
    public int id;
    /**
     * The JSON key is content, not list, so renaming the field leaves the mapping intact.
     */
    @SerializedName("content")
    public List<NewsBean> list;
    @SerializedName("title")
    public String title;

    public int getId() {
        return id;
    }

    public List<NewsBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<NewsBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
