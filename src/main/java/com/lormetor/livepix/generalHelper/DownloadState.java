/*
 * Holds shared state in one singleton: a list of strings plus three booleans, one each for frames,
 * backgrounds and fonts, all starting false.
 */
package com.lormetor.livepix.generalHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadState {

    /**
     * Starts as an empty list. The getter hands out this live list, so a caller that adds to it
     * changes the shared state; the setter replaces it outright, null included.
     */
    private List<String>downloadCount=new ArrayList<>();


    private  boolean isFrameDownload;
    private boolean isBGDownload;
    private boolean isFontDownload;

    private static DownloadState ourInstance = new DownloadState();

    public static DownloadState getInstance() {
        return ourInstance;
    }

    private DownloadState() {
    }

    public List<String> getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(List<String> downloadCount) {
        this.downloadCount = downloadCount;
    }


    public boolean isFrameDownload() {
        return isFrameDownload;
    }

    public void setFrameDownload(boolean frameDownload) {
        isFrameDownload = frameDownload;
    }

    public boolean isBGDownload() {
        return isBGDownload;
    }

    public void setBGDownload(boolean BGDownload) {
        isBGDownload = BGDownload;
    }

    public boolean isFontDownload() {
        return isFontDownload;
    }

    public void setFontDownload(boolean fontDownload) {
        isFontDownload = fontDownload;
    }
}
