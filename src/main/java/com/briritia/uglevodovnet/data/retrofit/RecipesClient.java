/*
 * Declares the recipe, ingredient and food-diary calls. Nearly all are form posts that identify
 * the user through the DeviceId field, and image uploads go through a separate multipart call.
 * Several calls share one URL template and differ only in the form fields they send. Diary writes
 * take their items as one pre-encoded string that the caller builds.
 */
package com.briritia.uglevodovnet.data.retrofit;

import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.DiaryDishItem;
import com.briritia.uglevodovnet.data.models.DishItem;
import com.briritia.uglevodovnet.data.models.Ingredient;
import com.briritia.uglevodovnet.data.models.IngredientItem;
import com.briritia.uglevodovnet.data.models.RecipeCategoriesCounters;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.ui.utils.image_loader.ImageDataResponse;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface RecipesClient {

    /**
     * The three path segments are plain ints placed into the URL, so isMy 1, type 2 and favorites
     * 0 give dish/get/1/2/0. Any other filters go in the field map.
     */
    @POST("dish/get/{isMy}/{type}/{favorites}")
    @FormUrlEncoded
    Single<BaseResponse<List<RecipeListItem>>> getRecipes(
            @Path("isMy") int isMy,
            @Path("type") int type,
            @Path("favorites") int favorites,
            @FieldMap Map<String, String> parameters);

    /**
     * The Boolean goes into the path as its string form, so the URL ends in true or false rather
     * than 1 or 0.
     */
    @POST("dish/getCats/{isFavorites}")
    @FormUrlEncoded
    Single<BaseResponse<RecipeCategoriesCounters>> getCountOfRecipes(
            @Path("isFavorites") Boolean isFavorites,
            @FieldMap Map<String, String> parameters);

    /**
     * Sends the dish id in the Id field, and the add call below uses the same two fields.
     */
    @POST("dish/removeFavourite")
    @FormUrlEncoded
    Single<BaseResponse<Void>> removeDishFromFavorites(@Field("DeviceId") String deviceId, @Field("Id") String dishId);

    @POST("dish/addFavourite")
    @FormUrlEncoded
    Single<BaseResponse<Void>> addDishToFavorite(@Field("DeviceId") String deviceId, @Field("Id") String dishId);

    /**
     * Returns Ingredient rather than IngredientItem and sends no DeviceId, unlike the two calls
     * below that share this URL template.
     */
    @POST("ingredient/get/{isMy}/{group}")
    @FormUrlEncoded
    Single<BaseResponse<List<Ingredient>>> getIngredients(
            @Path("isMy") int isMy,
            @Path("group") int category,
            @Field("Limit") int limit,
            @Field("Offset") int offset,
            @Field("Search") String search
    );

    /**
     * Uses the same URL and fields as getIngredientsFromDatabase plus Search. The first segment is
     * named all here but fills the same position as isMy above.
     */
    @FormUrlEncoded
    @POST("ingredient/get/{all}/{group}")
    Single<BaseResponse<List<IngredientItem>>> searchIngredientsFromDatabase(
            @Path("all") int isAllIngredients,
            @Path("group") int category,
            @Field("DeviceId") String deviceId,
            @Field("Limit") int limit,
            @Field("Offset") int offset,
            @Field("Search") String search
    );

    /**
     * All values, carbohydrates and group included, are sent as strings, so the caller formats the
     * numbers.
     */
    @POST("ingredient/add")
    @FormUrlEncoded
    Single<BaseResponse<Void>> createNewIngredient(
            @Field("DeviceId") String deviceId,
            @Field("Name") String name,
            @Field("Image") String image,
            @Field("Thumb") String thumb,
            @Field("UnitName") String unitName,
            @Field("Group") String group,
            @Field("Carbohydrates") String carbohydrates
    );

    /**
     * Multipart like the avatar upload, but it posts to the dish image endpoint.
     */
    @Multipart
    @POST("upload/image/dish")
    Single<BaseResponse<ImageDataResponse>> uploadImageForProduct(@Part("DeviceId") RequestBody deviceId, @Part MultipartBody.Part image);

    @POST("ingredient/remove")
    @FormUrlEncoded
    Single<BaseResponse<Void>> deleteIngredient(@Field("DeviceId") String deviceId, @Field("Id") String id);

    /**
     * Takes the same fields as createNewIngredient, plus the Id of the ingredient being changed.
     */
    @POST("ingredient/edit")
    @FormUrlEncoded
    Single<BaseResponse<Void>> editIngredient(
            @Field("DeviceId") String deviceId,
            @Field("Name") String name,
            @Field("Image") String image,
            @Field("Thumb") String thumb,
            @Field("UnitName") String unitName,
            @Field("Group") String group,
            @Field("Carbohydrates") String carbohydrates,
            @Field("Id") String id
    );

    /**
     * Identical to searchIngredientsFromDatabase except that it omits the Search field.
     */
    @POST("ingredient/get/{all}/{group}")
    @FormUrlEncoded
    Single<BaseResponse<List<IngredientItem>>> getIngredientsFromDatabase(
            @Path("all") int isAllIngredients,
            @Path("group") int category,
            @Field("DeviceId") String deviceId,
            @Field("Limit") int limit,
            @Field("Offset") int offset
    );

    /**
     * The dishes go as one pre-encoded string in the lowercase dishes field, which the caller must
     * build. DateLastUpdate travels as text.
     */
    @POST("diaryRecord/add")
    @FormUrlEncoded
    Single<BaseResponse<Void>> addNewDishToDiary(
            @Field("DeviceId") String deviceId,
            @Field("DateLastUpdate") String dateLastUpdate,
            @Field("dishes") String dishes
    );

    /**
     * The /2 variant of the diary add call takes ingredients in the ingrs field instead of dishes.
     */
    @POST("diaryRecord/add/2")
    @FormUrlEncoded
    Single<BaseResponse<Void>> addNewIngredientToDiary(
            @Field("DeviceId") String deviceId,
            @Field("DateLastUpdate") String dateLastUpdate,
            @Field("ingrs") String ingredients
    );

    /**
     * Portion and Type are ints here, whereas editRecipe takes Portion as a string.
     */
    @POST("dish/add")
    @FormUrlEncoded
    Single<BaseResponse<Void>> addRecipe(
            @Field("DeviceId") String deviceId,
            @Field("Name") String name,
            @Field("Description") String description,
            @Field("Image") String image,
            @Field("Thumb") String thumb,
            @Field("Portion") int portion,
            @Field("Type") int type,
            @Field("ingredients") String ingredients
    );

    /**
     * The day is sent as three separate numeric fields rather than as one formatted date.
     */
    @POST("diaryRecord/getForDay")
    @FormUrlEncoded
    Single<BaseResponse<List<DiaryDishItem>>> getDishesFromDiaryOfOneDay(
            @Field("DeviceId") String deviceId,
            @Field("Year") int year,
            @Field("Month") int month,
            @Field("Day") int day
    );

    /**
     * Adds a free-text entry without a dish or ingredient id; its portion and carbohydrates are
     * sent as strings.
     */
    @POST("diaryRecord/addQuickly")
    @FormUrlEncoded
    Single<BaseResponse<Void>> quickAddingToDiary(
            @Field("DeviceId") String deviceId,
            @Field("DateLastUpdate") String dateLastUpdate,
            @Field("Name") String name,
            @Field("Portion") String portion,
            @Field("Carbohydrates") String carbohydrates
    );

    @POST("dish/remove")
    @FormUrlEncoded
    Single<BaseResponse<Void>> deleteItemFromRecipes(@Field("DeviceId") String deviceId, @Field("Id") String id);

    /**
     * Unlike the other removal calls, this one takes its fields from a caller-built map.
     */
    @POST("diaryRecord/delete")
    @FormUrlEncoded
    Single<BaseResponse<Void>> deleteItemFromDiary(@FieldMap Map<String, String> parameters);

    /**
     * The dish field is named DishId here, not Id as in the favourite and removal calls.
     */
    @POST("dish/getById")
    @FormUrlEncoded
    Single<BaseResponse<DishItem>> getDishById(@Field("DeviceId") String deviceId, @Field("DishId") String dishId);

    /**
     * Edit counterparts of the two diary add calls: /1/edit pairs with the dishes field and
     * /2/edit with ingrs.
     */
    @POST("diaryRecord/add/1/edit")
    @FormUrlEncoded
    Single<BaseResponse<Void>> editDishToDiary(
            @Field("DeviceId") String deviceId,
            @Field("DateLastUpdate") String dateLastUpdate,
            @Field("dishes") String dishes
    );

    @POST("diaryRecord/add/2/edit")
    @FormUrlEncoded
    Single<BaseResponse<Void>> editIngredientToDiary(
            @Field("DeviceId") String deviceId,
            @Field("DateLastUpdate") String dateLastUpdate,
            @Field("ingrs") String ingredients
    );

    /**
     * Takes the addRecipe fields plus Id, but Portion is a string here while Type stays an int.
     */
    @POST("dish/edit")
    @FormUrlEncoded
    Single<BaseResponse<Void>> editRecipe(
            @Field("DeviceId") String deviceId,
            @Field("Id") String id,
            @Field("Name") String name,
            @Field("Description") String description,
            @Field("Image") String image,
            @Field("Thumb") String thumb,
            @Field("Portion") String portion,
            @Field("Type") int type,
            @Field("ingredients") String ingredients
    );
}
