/*
 * Wraps a list of COCBean, which Gson reads from the JSON key list by its field name.
 */
package com.ralvalor.worldzs.bean;

import java.util.List;

public class COCListBean {
    public List<COCBean> list;

    public List<COCBean> getList() {
        return list;
    }

    public void setList(List<COCBean> list) {
        this.list = list;
    }
}
