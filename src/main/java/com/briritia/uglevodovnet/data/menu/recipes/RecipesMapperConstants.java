/*
 * Holds fixed string keys. Their spelling, mixed case included, is kept exactly, so any code that
 * compares against them sees one form.
 */
package com.briritia.uglevodovnet.data.menu.recipes;

public class RecipesMapperConstants {



    public final static String IGNORED_INGREDIENTS = "no_ingredients";
    public final static String SEARCH_GROUP = "group_ingredients";
    public final static String LIMIT = "Limit";
    public final static String OFFSET = "Offset";
    public final static String SEARCH  = "Search";
    public final static String METHOD = "method";
    public final static String INGREDIENTS = "ingredients";
    public final static String DEVICE_ID = "DeviceId";
}
