package com.lormetor.livepix.models.potolibrary;

import java.util.List;

/**
 * One filter collection of the library: its name and its files.
 */
public class FilterDatum {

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

        public String getUrl() {
            return url;
        }

        public String getFilter() {
            return filter;
        }
    }
}
