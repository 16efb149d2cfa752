/*
 * Groups FilterInfo items under a category name and tag. They are filled through the setters and
 * addFilterInfo after the no-argument constructor.
 */
package com.lormetor.livepix.generalHelper;

import java.util.ArrayList;

public class FilterCategoryInfo {

    private String filterCategoryName;
    private String filterCategoryTag;
    /**
     * Starts empty rather than null, so addFilterInfo works at once. After
     * setArrayListFilterInfos, additions go into the list the caller passed, and the caller sees
     * them.
     */
    private ArrayList<FilterInfo> arrayListFilterInfos = new ArrayList<FilterInfo>();

    public FilterCategoryInfo() {
    }

    public String getFilterCategoryName() {
        return filterCategoryName;
    }

    public void setFilterCategoryName(String filterCategoryName) {
        this.filterCategoryName = filterCategoryName;
    }

    public String getFilterCategoryTag() {
        return filterCategoryTag;
    }

    public void setFilterCategoryTag(String filterCategoryTag) {
        this.filterCategoryTag = filterCategoryTag;
    }

    public ArrayList<FilterInfo> getArrayListFilterInfos() {
        return arrayListFilterInfos;
    }

    public void setArrayListFilterInfos(ArrayList<FilterInfo> arrayListFilterInfos) {
        this.arrayListFilterInfos = arrayListFilterInfos;
    }

    public void addFilterInfo(FilterInfo objFilterInfo) {
        this.arrayListFilterInfos.add(objFilterInfo);
    }
}
