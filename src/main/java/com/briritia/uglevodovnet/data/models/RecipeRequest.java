/*
 * Holds the parameters of one recipe query: a page window (offset, limit), search text, ingredient
 * lists to include or ignore, and grouped search terms. Each constructor fills a different subset
 * of these fields, and any field it leaves out stays null. The shorter constructors replace the
 * search text with "" and leave all three lists null.
 */
package com.briritia.uglevodovnet.data.models;

import java.util.List;

public class RecipeRequest {

    /**
     * No constructor sets this field, so it stays null until setDeviceId is called.
     */
    private String deviceId;
    private int offset;
    private int limit;
    private String search;
    private List<String> components;
    private List<String> ignoredComponentsList;
    private List<List<String>> searchGroups;

    /**
     * This is the only constructor that fills the component lists and search groups. It stores the
     * caller's list references as they are.
     */
    public RecipeRequest(int offset, int limit, String search, List<String> components,
                         List<String> ignoredComponentsList, List<List<String>> searchGroups) {
        this.offset = offset;
        this.limit = limit;
        this.search = search;
        this.components = components;
        this.ignoredComponentsList = ignoredComponentsList;
        this.searchGroups = searchGroups;
    }

    /**
     * Keeps search exactly as passed, so it may be null, unlike the two constructors below, which
     * always use "".
     */
    public RecipeRequest(String search, int offset, int limit) {
        this.search = search;
        this.offset = offset;
        this.limit = limit;
    }

    public RecipeRequest(int offset, int limit) {
        this.search = "";
        this.offset = offset;
        this.limit = limit;
    }

    /**
     * Requests the first page: offset 0 with the given limit.
     */
    public RecipeRequest(int limit) {
        this.search = "";
        this.offset = 0;
        this.limit = limit;
    }

    public String getSearch() {
        return search;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<String> getComponents() {
        return components;
    }

    public List<String> getIgnoredComponentsList() {
        return ignoredComponentsList;
    }

    public List<List<String>> getSearchGroups() {
        return searchGroups;
    }
}
