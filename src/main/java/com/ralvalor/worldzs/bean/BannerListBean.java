/*
 * Wraps the banner list so it can sit as one item among other rows; list stays null until set.
 */
package com.ralvalor.worldzs.bean;

import java.util.List;

/**
 * The banners of one carousel row: a list screen shows all of them as a single entry.
 */
public class BannerListBean {
    public List<BannerBean> list;

    public List<BannerBean> getList() {
        return list;
    }

    public void setList(List<BannerBean> list) {
        this.list = list;
    }
}
