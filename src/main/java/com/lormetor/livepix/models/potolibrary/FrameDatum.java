package com.lormetor.livepix.models.potolibrary;

import java.util.List;

/**
 * One frame collection of the library: its name and its files.
 */
public class FrameDatum {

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
        private String frame;

        public String getUrl() {
            return url;
        }

        public String getFrame() {
            return frame;
        }
    }
}
