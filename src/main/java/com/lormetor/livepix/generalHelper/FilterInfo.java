/*
 * Plain holder for a filter's name and tag, built empty and filled through its setters.
 * FilterCategoryInfo collects these in its list.
 */
package com.lormetor.livepix.generalHelper;

public class FilterInfo {

    private String filterName;
    private String filterTag;

    public FilterInfo() {
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterTag() {
        return filterTag;
    }

    public void setFilterTag(String filterTag) {
        this.filterTag = filterTag;
    }
}
