/*
 * Link entry of a news item, parsed from the link array of the news JSON. Unlike Image it is not
 * Parcelable. Its type number marks a link as inside or outside.
 */
package com.ralvalor.worldzs.news.information;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯链接
 */
public class Link {

    public String ref;     // 唯一id
    public String title;   // 标题
    public String href;    // 跳转链接
    public int type;       // 0:站内 1:外部

    /**
     * Named values for type. parseLink stores the raw number, so other values pass through
     * unchanged.
     */
    public static final int TYPE_INSIDE = 0;
    public static final int TYPE_OUTSIDE = 1;

    public Link() {
    }

    /**
     * Static accessors that only return the constants.
     */
    public static int getTypeInside() {
        return TYPE_INSIDE;
    }

    public static int getTypeOutside() {
        return TYPE_OUTSIDE;
    }

    public String getHref() {
        return href;
    }

    public String getRef() {
        return ref;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Returns null, not an empty list, for a null or empty array. Entries that are not JSON
     * objects are skipped, so the result may be shorter than the array.
     */
    public static List<Link> parseLink(JSONArray array) {

        if (array == null || array.length() == 0) {
            return null;
        }

        List<Link> list = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Link link = parseLink(object);
            if (link != null) {
                list.add(link);
            }
        }

        return list;
    }

    /**
     * Absent keys give empty strings and type 0, which equals TYPE_INSIDE.
     */
    public static Link parseLink(JSONObject object) {

        if (object == null) {
            return null;
        }
        Link link = new Link();

        link.setRef(object.optString("ref"));
        link.setTitle(object.optString("title"));
        link.setHref(object.optString("href"));
        link.setType(object.optInt("type"));

        return link;
    }

}
