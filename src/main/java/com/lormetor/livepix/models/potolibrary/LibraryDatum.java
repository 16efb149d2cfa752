package com.lormetor.livepix.models.potolibrary;

import java.util.List;

/**
 * One collection of the library: its name and its files. Each file names itself under the key of
 * its kind: filter, frame, background or font.
 */
public class LibraryDatum {

    private String name;
    private List<Value> value;

    public String getName() {
        return name;
    }

    public List<Value> getValue() {
        return value;
    }

    public static class Value {

        private String url;
        private String filter;
        private String frame;
        private String background;
        private String font;

        public String getUrl() {
            return url;
        }

        public String getFilter() {
            return filter;
        }

        public String getFrame() {
            return frame;
        }

        public String getBackground() {
            return background;
        }

        public String getFont() {
            return font;
        }
    }
}
