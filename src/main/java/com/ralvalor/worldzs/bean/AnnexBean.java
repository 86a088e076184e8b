/*
 * Holds one attachment as Gson reads it from JSON. The SerializedName keys attachment_url, cover,
 * name and size map onto the download link, icon link, file name and size fields, and each field
 * has a plain getter and setter.
 */
package com.ralvalor.worldzs.bean;

import com.google.gson.annotations.SerializedName;

public class AnnexBean {
    /**
     * Has no SerializedName, so Gson matches it to the JSON key id by its field name.
     */
    public int id;
    @SerializedName("attachment_url")
    public String downloadUrl;
    @SerializedName("cover")
    public String fileIconUrl;
    @SerializedName("name")
    public String fileName;
    @SerializedName("size")
    public String fileSize;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileIconUrl() {
        return fileIconUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getId() {
        return id;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileIconUrl(String fileIconUrl) {
        this.fileIconUrl = fileIconUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(int id) {
        this.id = id;
    }
}
