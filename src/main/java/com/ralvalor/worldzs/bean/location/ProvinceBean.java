/*
 * Holds a three-level region tree parsed by Gson: each province has a list of cities, and each
 * city has a list of areas. Each level carries a name and an int code. If the JSON has no list
 * key, the getter returns null, not an empty list.
 */
package com.ralvalor.worldzs.bean.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinceBean {
    @SerializedName("name")
    public String name;
    @SerializedName("code")
    public int code;
    @SerializedName("cityList")
    public List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Static nested class, so Gson can build it without an enclosing ProvinceBean instance.
     */
    public static class CityBean {
        @SerializedName("name")
        public String name;
        @SerializedName("code")
        public int code;
        @SerializedName("areaList")
        public List<AreaBean> areaList;

        public List<AreaBean> getAreaList() {
            return areaList;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    public static class AreaBean {
        @SerializedName("name")
        public String name;
        @SerializedName("code")
        public int code;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
