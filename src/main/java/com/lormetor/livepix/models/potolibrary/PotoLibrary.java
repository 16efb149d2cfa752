/*
 * Holds the server's library answer as Gson fills it, with each list read from the JSON key
 * spelled like its field. A key the server leaves out gives a null list, not an empty one.
 */
package com.lormetor.livepix.models.potolibrary;

import java.util.List;

/**
 * The library the server offers: collections of filters, frames, backgrounds and fonts.
 */
public class PotoLibrary {

    private List<FilterDatum> filterData;
    private List<LibraryDatum> frameData;
    private List<LibraryDatum> backgroundData;
    private List<LibraryDatum> fontdata;

    public List<FilterDatum> getFilterData() {
        return filterData;
    }

    public List<LibraryDatum> getFrameData() {
        return frameData;
    }

    public List<LibraryDatum> getBackgroundData() {
        return backgroundData;
    }

    public List<LibraryDatum> getFontdata() {
        return fontdata;
    }
}
