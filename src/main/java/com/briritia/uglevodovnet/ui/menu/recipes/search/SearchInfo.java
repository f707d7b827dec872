/*
 * Carries the search criteria from the filter screen to the results screen as a navigation
 * argument. It holds a free-text dish name, required and excluded ingredient lists, ingredient
 * groups, and a category number that the other constructors or the setter can fill in.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search;

import java.io.Serializable;
import java.util.List;

public class SearchInfo implements Serializable {

    private String searchText;
    private int category;
    private List<String> componentsList;
    private List<String> ignoredComponentsList;
    private List<List<String>> searchGroups;

    /**
     * Keeps the list references exactly as passed. The presenter hands over its live lists, so
     * later edits to them are visible through this object.
     */
    public SearchInfo(String searchText, List<String> componentsList, List<String> ignoredComponentsList, List<List<String>> searchGroups) {
        this.searchText = searchText;
        this.componentsList = componentsList;
        this.ignoredComponentsList = ignoredComponentsList;
        this.searchGroups = searchGroups;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Leaves the category at 0 and all three lists null.
     */
    public SearchInfo(String searchText) {
        this.searchText = searchText;
    }

    public SearchInfo(String searchText, int category) {
        this.searchText = searchText;
        this.category = category;
    }


    public List<String> getComponentsList() {
        return componentsList;
    }

    public String getSearchText() {
        return searchText;
    }

    public List<String> getIgnoredComponentsList() {
        return ignoredComponentsList;
    }

    public List<List<String>> getSearchGroups() {
        return searchGroups;
    }
}
