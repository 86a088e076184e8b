/*
 * News item model, filled from server JSON by parseInformation and carried between screens as a
 * Parcelable. The parser accepts more than one key for some fields, such as id or informationId
 * and viewCnt or view. It delegates the img, link and video arrays to Image, Link and Video.
 * writeToParcel and the Parcel constructor must stay in step field for field, because Parcel data
 * is read purely by position.
 */
package com.ralvalor.worldzs.news.information;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯
 */
public class Information implements Parcelable {

    /**
     * Named values for style. parseInformation copies the style number without checking it against
     * these.
     */
    public static final int STYLE_TEXT = 0;     // 无图模式
    public static final int STYLE_COVER = 1;
    public static final int STYLE_ONE = 2;
    public static final int STYLE_THREE = 3;


    public int id;                     // 资讯id
    public String title;               // 标题
    /**
     * Set only when the JSON has neither a cover array nor spic; otherwise coverList is filled and
     * this stays null.
     */
    public String cover;               // 列表封面
    public List<String> coverList;        // 封面
    public String content;             // 内容
    public String source;              // 来源
    public int viewCnt;                // 浏览数量
    public int commentCnt;             // 评论数量
    /**
     * An int rather than a boolean, copied as-is from is_liked; 0 until set.
     */
    public int isLiked=0;                // 是否点赞了
    public String addTime;             // 发布时间
    public boolean allowComment;       // 是否允许评论
    public String url;                 // 资讯跳转链接

    public List<Image> images;
    public List<Link> links;
    public List<Video> videos;

    public boolean isTop;           // 是否置顶
    public int style;                  // 样式

    public Information() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public void setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    /**
     * Reads in the same order writeToParcel writes: id first, then the strings and counts, then
     * images, links and videos, and coverList and isLiked last. Inserting a field in only one of
     * the two methods shifts every later value.
     */
    public Information(Parcel in) {

        id = in.readInt();
        title = in.readString();
        cover = in.readString();
        content = in.readString();
        source = in.readString();
        viewCnt = in.readInt();
        commentCnt = in.readInt();
        addTime = in.readString();
        // Booleans travel as one byte, nonzero meaning true, matching the 1/0 written by
        // writeToParcel.
        allowComment = in.readByte() != 0;
        url = in.readString();
        images = in.createTypedArrayList(Image.CREATOR);

        links = new ArrayList<>();
        // links and videos are read into newly created lists, using the Link and Video class
        // loaders to resolve element classes.
        in.readList(links, Link.class.getClassLoader());

        videos = new ArrayList<>();
        in.readList(videos,Video.class.getClassLoader());

        isTop = in.readByte() != 0;
        style = in.readInt();
        coverList = in.createStringArrayList();
        isLiked = in.readInt();
    }

    public static final Creator<Information> CREATOR = new Creator<Information>() {
        @Override
        public Information createFromParcel(Parcel source) {
            return new Information(source);
        }

        @Override
        public Information[] newArray(int size) {
            return new Information[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.content);
        dest.writeString(this.source);
        dest.writeInt(this.viewCnt);
        dest.writeInt(this.commentCnt);
        dest.writeString(this.addTime);
        dest.writeByte(this.allowComment ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
        // The typed form relies on Image being Parcelable and is read back with Image.CREATOR.
        dest.writeTypedList(this.images);
        dest.writeList(this.links);
        dest.writeList(this.videos);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.style);
        dest.writeStringList(this.coverList);
        dest.writeInt(this.isLiked);

    }


    /**
     * Returns null for a null or empty array. Entries that are not JSON objects are skipped.
     */
    public static List<Information> parseInformation(JSONArray array) {

        if (array == null || array.length() == 0) {
            return null;
        }

        List<Information> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Information information = parseInformation(object);
            if (information != null) {
                list.add(information);
            }
        }
        return list;
    }

    public static Information parseInformation(JSONObject object) {

        if (object == null) {
            return null;
        }
        Information information = new Information();

        // Two payload shapes are accepted: id, or informationId when id is absent. If both keys
        // are missing the id is 0.
        if (object.has("id")) {
            information.setId(object.optInt("id"));
        } else {
            information.setId(object.optInt("informationId"));
        }

        information.setTitle(object.optString("title"));
        // Cover order of precedence: a JSON array under cover fills coverList. Otherwise spic
        // gives a one-element coverList, and otherwise cover is read as a plain string. For
        // example, a cover array of "a" and "b" gives coverList [a, b] and leaves cover null,
        // while cover as the string "a" gives cover a and leaves coverList null.
        JSONArray cover = object.optJSONArray("cover");
        if (cover != null) {
            List<String> coverList = new ArrayList<>();
            for (int i = 0; i < cover.length(); i++) {
                coverList.add(cover.optString(i));
            }
            information.setCoverList(coverList);
        } else {
            if (object.has("spic")) {
                List<String> coverList = new ArrayList<>();
                coverList.add(object.optString("spic"));
                information.setCoverList(coverList);
            } else {
                information.setCover(object.optString("cover"));
            }
        }

        // Removes empty paragraphs, both <p></p> and <p><br/></p>, so "<p>x</p><p><br/></p>"
        // becomes "<p>x</p>". Other spellings such as <br /> are left in place.
        information.setContent(object.optString("content").replaceAll("<p>(<br/>)?</p>", ""));
        information.setSource(object.optString("source"));
        // viewCnt wins when present; otherwise view is used, and a missing or non-numeric value
        // gives 0.
        if (object.has("viewCnt")) {
            information.setViewCnt(object.optInt("viewCnt"));
        } else {
            information.setViewCnt(object.optInt("view"));
        }
        information.setCommentCnt(object.optInt("comment"));
        information.setAddTime(object.optString("publish_time"));
        // true only when the value is exactly 1; a missing key or any other number gives false.
        // isTop below follows the same rule.
        information.setAllowComment(object.optInt("allowComment") == 1);
        information.setUrl(object.optString("shareLink"));

        // Each of these lists is null when its array is absent or empty, so images, links and
        // videos may be null after parsing.
        information.setImages(Image.parseImage(object.optJSONArray("img")));
        information.setLinks(Link.parseLink(object.optJSONArray("link")));
        information.setVideos(Video.parseVideo(object.optJSONArray("video")));

        information.setTop(object.optInt("isTop") == 1);
        information.setStyle(object.optInt("style"));

        information.setIsLiked(object.optInt("is_liked"));

        return information;
    }

}
