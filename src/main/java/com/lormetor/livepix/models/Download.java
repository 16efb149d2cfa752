package com.lormetor.livepix.models;

/**
 * One file to download: the library collection it belongs to and its address.
 */
public class Download {

    private String name;
    private String url;

    public Download(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
