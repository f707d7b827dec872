/*
 * Hooks a search group view uses to fetch ingredient suggestions for a query and to report added
 * or removed components.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search.view;

import com.briritia.uglevodovnet.data.models.Ingredient;

import io.reactivex.Single;

import java.util.List;

public interface SearchGroupCallback {

    Single<List<Ingredient>> requestComponentsList(String query);

    void addComponent(String component);

    void removeComponent(String component);
}
