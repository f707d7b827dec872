/*
 * Declares the recipe, ingredient and food-diary operations: image upload, paged ingredient
 * queries, creating and editing recipes and ingredients, favorites, category counters, and adding,
 * editing and deleting diary entries. Nearly every call returns an RxJava Single, most wrapping
 * the payload in BaseResponse, with Void where only success or failure matters. getIngredients is
 * the one Single that yields a bare list. The last three methods answer synchronously, without a
 * Single.
 */
package com.briritia.uglevodovnet.data.menu.recipes;

import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.DiaryDishItem;
import com.briritia.uglevodovnet.data.models.DishItem;
import com.briritia.uglevodovnet.data.models.EatenDishItem;
import com.briritia.uglevodovnet.data.models.EatenIngredientItem;
import com.briritia.uglevodovnet.data.models.Ingredient;
import com.briritia.uglevodovnet.data.models.IngredientItem;
import com.briritia.uglevodovnet.data.models.RecipeCategoriesCounters;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.data.models.RecipeRequest;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.utils.image_loader.ImageDataResponse;

import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;

public interface IRecipesRepository {

    Single<BaseResponse<ImageDataResponse>> uploadImageForProduct(MultipartBody.Part image);

    /**
     * Takes isMy as a boolean, while the two database queries below take it as an int.
     */
    Single<List<Ingredient>> getIngredients(boolean isMy, int group, int limit, int offset, String search);

    /**
     * limit and offset page the results. This is the only database query that takes a search string;
     * the next method has the same paging but no search.
     */
    Single<BaseResponse<List<IngredientItem>>> searchIngredientsFromDatabase(int isMy, int group, int limit, int offset, String search);

    Single<BaseResponse<List<IngredientItem>>> getIngredientsFromDatabase(int isMy, int group, int limit, int offset);

    Single<BaseResponse<Void>> addRecipe(DishItem dishItem);

    Single<BaseResponse<Void>> createNewIngredient(IngredientItem ingredientItem);


    Single<BaseResponse<Void>> deleteIngredient(String id);

    Single<BaseResponse<Void>> editIngredient(IngredientItem ingredientItem);

    Single<BaseResponse<Void>> editRecipe(DishItem dishItem);

    Single<BaseResponse<DishItem>> getDishById(String dishId);


    /**
     * Portion and carbohydrates arrive as strings and are not checked here.
     */
    Single<BaseResponse<Void>> quickAddingToDiary(int position, String name, String portion, String carbohydrates);

    /**
     * isMy, category and favorites are ints here, passed alongside a RecipeRequest object.
     */
    Single<BaseResponse<List<RecipeListItem>>> getRecipesList(int isMy, int category, int favorites, RecipeRequest recipeRequest);

    /**
     * Takes a boxed Boolean, so null is a possible argument, unlike the int flags used elsewhere.
     */
    Single<BaseResponse<RecipeCategoriesCounters>> getRecipesCounters(Boolean isFavorite);

    /**
     * position is an int passed next to the item, as in quickAddingToDiary and the two edit
     * methods.
     */
    Single<BaseResponse<Void>> addNewDishToDiary(int position, EatenDishItem eatenDishItem);

    Single<BaseResponse<Void>> addNewIngredientToDiary(int position, EatenIngredientItem eatenIngredientItem);

    Single<BaseResponse<Void>> addDishToFavorite(String id);

    Single<BaseResponse<Void>> removeDishFromFavorite(String id);

    /**
     * Picks the day by three separate ints, while the edit methods take the date as one string.
     */
    Single<BaseResponse<List<DiaryDishItem>>> getDishesFromDiaryOfOneDay(int year, int month, int day);

    /**
     * Takes the whole item rather than an id, unlike deleteIngredient and the favorites calls.
     */
    Single<BaseResponse<Void>> deleteItemFromDiary(DiaryDishItem diaryDishItem);

    /**
     * Editing needs the entry's date string as well as position, which the add methods do not
     * take.
     */
    Single<BaseResponse<Void>> editDishToDiary(int position, String date, EatenDishItem eatenDishItem);

    Single<BaseResponse<Void>> editIngredientToDiary(int position, String date, EatenIngredientItem eatenIngredientItem);

    Single<BaseResponse<Void>> deleteItemFromRecipeList(RecipeListItem recipeListItem);

    PreferencesWrapper getPreferencesWrapper();

    boolean isUserLogged();

    boolean isUserBuyAccount();
}
