package com.lormetor.livepix.models;

/**
 * A built-in font's path is its asset name; a downloaded font's path is its file.
 */
public class Font {

    private String name;
    private String path;
    private boolean isDefault;

    public Font(String name, String path, boolean isDefault) {
        this.name = name;
        this.path = path;
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
