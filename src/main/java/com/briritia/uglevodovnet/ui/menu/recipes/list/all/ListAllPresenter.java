/*
 * Loads recipe pages from a repository on the IO scheduler and delivers them on the main thread:
 * the first page through setRecyclerView, later pages through addToRecyclerView. Load errors go to
 * the injected router as a system message. It also packs the chosen category, favorites flag, item
 * list and tapped position into a Bundle and asks the router to open the recipe detail list,
 * passing the calling fragment along.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.list.all;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.data.models.RecipeRequest;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.menu.recipes.recipes_list.RecipesPresenter;
import com.briritia.uglevodovnet.ui.utils.MyInt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class ListAllPresenter extends BaseFragmentPresenter<ListAllView> {

    private final IRecipesRepository iRecipesRepository;

    public static final int ALL_RECIPES = 1;
    @Inject
    Router router;

    /**
     * The router is injected here, so it is set before any load or navigation call uses it.
     */
    ListAllPresenter() {
        Components.getAppComponent().inject(this);
        iRecipesRepository = new RecipesRepository();
    }

    void loadRecipesList(int category
            , Boolean isFavorite
            , RecipeRequest recipeRequest) {

        // ALL_RECIPES is always the first argument; the favorites flag becomes 1 or 0, and a null
        // Boolean throws on unboxing.
        iRecipesRepository.getRecipesList(ALL_RECIPES
                , category
                , (isFavorite) ? 1 : 0
                , recipeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(response -> {
                            // A NullPointerException from a missing view or list is printed and
                            // the page is dropped, so no update reaches the screen.
                            try {
                                getView().setRecyclerView(response.getData());

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        , e -> {
                            // Shows the throwable's message, which may be null for some
                            // exceptions.
                            router.showSystemMessage(e.getMessage());
                        });
    }

    /**
     * Same request as loadRecipesList, but the result is appended instead of replacing the list.
     */
    void loadRecipesListNext(int category
            , Boolean isFavorite
            , RecipeRequest recipeRequest) {
        iRecipesRepository.getRecipesList(ALL_RECIPES
                , category
                , (isFavorite) ? 1 : 0
                , recipeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(response -> {
                            try {
                                getView().addToRecyclerView(response.getData());

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        , e -> {
                            router.showSystemMessage(e.getMessage());
                        });
    }

    /**
     * The destination reads these keys; items must be an ArrayList at runtime or the cast throws
     * ClassCastException, and position indexes into that list.
     */
    public void navigateToConcreteFragment(ListAllFragment currentFragment, String title, int category, boolean isFavorite, List<RecipeListItem> items, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("toolbarTitle", title);
        bundle.putInt("paramIsMy", ALL_RECIPES);
        bundle.putInt("paramCategory", category);
        bundle.putInt("paramFavorite", isFavorite ? 1 : ListAllFragment.FAVORITES_OFF);
        bundle.putParcelable("status", new MyInt(RecipesPresenter.WatchingDishesStatus));
        bundle.putParcelableArrayList("itemsList", (ArrayList<? extends Parcelable>) items);
        bundle.putInt("position", position);
        router.navigateTo("RecipesListFragment", new Pair<>(currentFragment, bundle));
    }


}
