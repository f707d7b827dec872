/*
 * Holds the filter criteria for the search screen in plain fields and lists that outlive view
 * recreation. The fragment calls its methods on user input, and it pushes changes back through the
 * view interface. Attaching a view triggers a full redraw from state. Ingredient groups are
 * addressed by their index in searchGroups, which the view captures when it builds each group, so
 * indices must stay stable while views exist. Suggestions come from a repository, and searching
 * passes all state to the router.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.search;

import android.text.TextUtils;
import android.util.Log;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.Ingredient;
import com.briritia.uglevodovnet.ui.menu.recipes.search.view.SearchGroupViewBinder;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class SearchRecipesPresenter extends MvpBasePresenter<ISearchRecipesView> {

    /**
     * Mirror of the dish name field, updated on each edit and null until the first one.
     */
    private String dishName;
    private String editedComponentName;
    private String ignoredComponentName;

    @Inject
    Router router;

    private List<String> componentsList = new ArrayList<>();
    private List<String> ignoredComponentsList = new ArrayList<>();
    private List<List<String>> searchGroups = new ArrayList<>();

    private IRecipesRepository iRecipesRepository;

    /**
     * Injection runs here, so the router is set before any navigation call.
     */
    public SearchRecipesPresenter() {
        Components.getAppComponent().inject(this);
        iRecipesRepository = new RecipesRepository();
    }

    @Override
    public void attachView(ISearchRecipesView view) {
        super.attachView(view);
        // Redraws stored criteria into the new view. This is what refills the form after the
        // retained fragment recreates its layout.
        displaySearchInfo();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }

    /**
     * Group ids are list positions. Example: with 0 groups, the new group gets id 0; with 3
     * groups, it gets id 3.
     */
    public void addSearchGroup() {
        List<String> searchGroup = new ArrayList<>();
        searchGroups.add(searchGroup);
        int searchGroupId = searchGroups.size() - 1;
        Log.d(getClass().getSimpleName(), "add search group, id: " + searchGroupId);

        if (isViewAttached()) {
            getView().showSearchGroup(searchGroup, searchGroupId);
        }

    }

    public void startResultFragment() {
        // Passes the presenter's own list objects, not copies, under the result screen's key.
        router.navigateTo("search_result_fragment", new SearchInfo(dishName, componentsList, ignoredComponentsList, searchGroups));
    }

    public void onDishNameChanged(String dishName) {
        this.dishName = dishName;
    }

    public Single<List<Ingredient>> requestComponentsList(String component) {
        // Queries off the main thread and delivers on the main thread, so callers can update
        // widgets directly from the result.
        return iRecipesRepository.getIngredients(false, 0, 30, 0, component)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emptying the lists means displaySearchInfo redraws no chips or groups, so the view must
     * remove its old ones itself.
     */
    public void clearAll() {
        this.dishName = null;
        this.editedComponentName = null;

        componentsList.clear();
        ignoredComponentsList.clear();
        searchGroups.clear();

        displaySearchInfo();
    }

    private void displaySearchInfo() {
        if (isViewAttached()) {
            getView().showDishName(dishName);
            getView().showEditedComponent(editedComponentName);
            getView().showEditedIgnoredComponent(ignoredComponentName);

            for (String component : componentsList) {
                getView().showComponent(component);
            }
            for (String component : ignoredComponentsList) {
                getView().showIgnoredComponent(component);
            }

            // The position is the group id; groups with equal contents must keep their own id
            for (int i = 0; i < searchGroups.size(); i++) {
                getView().showSearchGroup(searchGroups.get(i), i);
            }
        }
    }

    /**
     * Empty text and exact duplicates are ignored, so each name appears at most once and has at
     * most one chip.
     */
    public void addComponent(String text) {
        if (!TextUtils.isEmpty(text) && !componentsList.contains(text)) {
            componentsList.add(text);
            getView().showComponent(text);
        }
    }

    public void addIgnoredComponent(String text) {
        if (!TextUtils.isEmpty(text) && !ignoredComponentsList.contains(text)) {
            ignoredComponentsList.add(text);
            getView().showIgnoredComponent(text);
        }
    }

    public void removeComponent(String text) {
        componentsList.remove(text);
    }

    public void removeIgnoredComponent(String text) {
        ignoredComponentsList.remove(text);
    }

    /**
     * Throws if searchGroupId is not a current index. The chip is shown through the group's own
     * binder rather than the view interface.
     */
    public void addComponentInGroup(String component, int searchGroupId, SearchGroupViewBinder searchGroupViewBinder) {
        Log.d(getClass().getSimpleName(), "add component in group: " + searchGroupId);
        List<String> group = searchGroups.get(searchGroupId);
        if (!TextUtils.isEmpty(component) && !group.contains(component)) {
            group.add(component);
            searchGroupViewBinder.showComponent(component);
        }
    }

    /**
     * Removes only the first equal entry; duplicates cannot exist because addComponentInGroup
     * rejects them.
     */
    public void removeComponentInGroup(String component, int searchGroupId) {
        List<String> group = searchGroups.get(searchGroupId);
        group.remove(component);
    }
}
