package com.lormetor.livepix.models;

/**
 * A frame or background: a built-in resource when isDefault, otherwise a downloaded file.
 */
public class DynamicListInfos {

    private String libFile;
    private int defaultFile;
    private boolean isDefault;

    public DynamicListInfos(String libFile, int defaultFile, boolean isDefault) {
        this.libFile = libFile;
        this.defaultFile = defaultFile;
        this.isDefault = isDefault;
    }

    public String getLibFile() {
        return libFile;
    }

    public int getDefaultFile() {
        return defaultFile;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
