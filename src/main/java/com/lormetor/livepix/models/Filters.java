package com.lormetor.livepix.models;

import java.io.Serializable;

/**
 * One filter: a built-in lookup in the assets, or a file downloaded from the library. It travels
 * in an Intent and is stored as JSON among the recent filters.
 */
public class Filters implements Serializable {

    private String name;
    private String filepath;
    private int id;
    private String fileType;
    private String imageUrl;
    private boolean isDefault;
    /**
     * For a downloaded filter being previewed: collection, file type and file name.
     */
    private String[] filedata;

    public Filters(String name, String filepath, int id, String fileType, String imageUrl, boolean isDefault) {
        this.name = name;
        this.filepath = filepath;
        this.id = id;
        this.fileType = fileType;
        this.imageUrl = imageUrl;
        this.isDefault = isDefault;
    }

    public Filters(String imageUrl, String[] filedata) {
        this.imageUrl = imageUrl;
        this.filedata = filedata;
    }

    public String getName() {
        return name;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String[] getFiledata() {
        return filedata;
    }
}
