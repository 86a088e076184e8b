/*
 * Image entry of a news item, built from JSON by parseImage and passed around as a Parcelable.
 * writeToParcel and the Parcel constructor must write and read the same five fields in the same
 * order: ref, src, alt, width, height.
 */
package com.ralvalor.worldzs.news.information;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯图片
 */
public class Image implements Parcelable {

    public String ref;              // 唯一ID
    public String src;              // 图片地址
    public String alt;              // 文字描述
    public int width;               // 宽度
    public int height;              // 高度

    public Image() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Parcel stores no field names, so a new
     * field must go at the same position in both places.
     */
    public Image(Parcel in) {
        ref = in.readString();
        src = in.readString();
        alt = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public String getAlt() {
        return alt;
    }

    public int getHeight() {
        return height;
    }

    public String getRef() {
        return ref;
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }


    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.ref);
        dest.writeString(this.src);
        dest.writeString(this.alt);
        dest.writeInt(this.width);
        dest.writeInt(this.height);

    }

    /**
     * Parcelable needs this. Typed-list readers such as Information's createTypedArrayList use it
     * to rebuild each Image.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };


    /**
     * Returns null, not an empty list, for a null or empty array, so callers must null-check.
     * Elements that are not JSON objects give null and are skipped; for example, an array holding
     * one object and the number 5 yields a one-element list.
     */
    public static List<Image> parseImage(JSONArray array) {

        if (array == null || array.length() == 0) {
            return null;
        }

        List<Image> list = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Image image = parseImage(object);
            if (image != null) {
                list.add(image);
            }
        }

        return list;
    }

    /**
     * Missing keys never throw. optString gives an empty string and optInt gives 0, so an object
     * without width gets width 0.
     */
    public static Image parseImage(JSONObject object) {

        if (object == null) {
            return null;
        }

        Image image = new Image();

        image.setRef(object.optString("ref"));
        image.setSrc(object.optString("src"));
        image.setAlt(object.optString("alt"));
        image.setWidth(object.optInt("width"));
        image.setHeight(object.optInt("height"));

        return image;

    }

}
