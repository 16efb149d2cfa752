package com.lormetor.livepix.models.potolibrary;

import java.util.List;

/**
 * The library the server offers: collections of filters, frames, backgrounds and fonts.
 */
public class PotoLibrary {

    private List<FilterDatum> filterData;
    private List<FrameDatum> frameData;
    private List<BackgroundDatum> backgroundData;
    private List<FontDatum> fontdata;

    public List<FilterDatum> getFilterData() {
        return filterData;
    }

    public List<FrameDatum> getFrameData() {
        return frameData;
    }

    public List<BackgroundDatum> getBackgroundData() {
        return backgroundData;
    }

    public List<FontDatum> getFontdata() {
        return fontdata;
    }
}
