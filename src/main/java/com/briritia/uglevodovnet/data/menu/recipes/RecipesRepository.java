/*
 * Turns the app's recipe, ingredient and food-diary requests into calls on a RecipesClient taken
 * from the injected ApiService, and returns the results as RxJava Singles. Most methods read the
 * device id from PreferencesWrapper inside Single.fromCallable or a flatMap lambda, so the read
 * happens when the Single is subscribed, not when it is built. Recipe-list filters are flattened
 * into a string map whose list values are bracketed, quoted array strings built by two helpers.
 * Diary additions get their date from the user's registration date plus a day position. The
 * constructor must finish injection before it takes the client.
 */
package com.briritia.uglevodovnet.data.menu.recipes;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.DiaryDishItem;
import com.briritia.uglevodovnet.data.models.DishItem;
import com.briritia.uglevodovnet.data.models.EatenDishItem;
import com.briritia.uglevodovnet.data.models.EatenIngredientItem;
import com.briritia.uglevodovnet.data.models.Ingredient;
import com.briritia.uglevodovnet.data.models.IngredientItem;
import com.briritia.uglevodovnet.data.models.IngredientsListToRequest;
import com.briritia.uglevodovnet.data.models.RecipeCategoriesCounters;
import com.briritia.uglevodovnet.data.models.RecipeListItem;
import com.briritia.uglevodovnet.data.models.RecipeRequest;
import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.retrofit.RecipesClient;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.base.BaseFragmentRepository;
import com.briritia.uglevodovnet.ui.utils.CalendarUtil;
import com.briritia.uglevodovnet.ui.utils.image_loader.ImageDataResponse;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RecipesRepository extends BaseFragmentRepository implements IRecipesRepository {
    @Inject
    PreferencesWrapper preferencesWrapper;

    @Inject
    ApiService apiService;

    /**
     * Set once in the constructor and shared by every request method, so all calls go through the
     * same client instance.
     */
    private RecipesClient recipesClient;

    public RecipesRepository() {
        // Injection has to run before the next line, because apiService stays null until the
        // component fills it, and reading the client first would throw a NullPointerException.
        Components.getAppComponent().inject(this);
        recipesClient = apiService.getRecipesClient();
    }

    @Override
    public Single<BaseResponse<RecipeCategoriesCounters>> getRecipesCounters(Boolean isFavorite) {
        // The counters map carries method=get and the device id, while isFavorite travels as its
        // own argument and is passed through unchanged, null included.
        return Single.fromCallable(() -> preferencesWrapper.getDeviceId())
                .map(deviceId -> getRecipesCountersRequestMap(deviceId))
                .flatMap(map -> recipesClient.getCountOfRecipes(isFavorite, map));
    }

    @Override
    public Single<BaseResponse<List<RecipeListItem>>> getRecipesList(int isMy,
                                                                     int category,
                                                                     int favorites,
                                                                     RecipeRequest recipeRequest) {

        // The caller's RecipeRequest is changed in place: its device id is overwritten at
        // subscription, and that same object then feeds getRecipesListRequestMap.
        return Single.fromCallable(() -> {
                    recipeRequest.setDeviceId(preferencesWrapper.getDeviceId());
                    return recipeRequest;
                })
                .map(request -> getRecipesListRequestMap(request))
                .flatMap(map -> recipesClient.getRecipes(isMy, category, favorites, map));

    }

    @Override
    public Single<BaseResponse<DishItem>> getDishById(String recipeId) {
        // The recipe id only starts the chain; the device id is read inside flatMap, so it
        // reflects preferences at subscription time.
        return Single.fromCallable(() -> recipeId)
                .flatMap(map -> recipesClient.getDishById(preferencesWrapper.getDeviceId(), recipeId));
    }

    @Override
    public Single<BaseResponse<Void>> addNewDishToDiary(int position,
                                                        EatenDishItem eatenDishItem) {

        // The diary date comes from the day position through getDateStringByDayPosition, and the
        // dish is sent as the one-element array string its own serializer produces.
        return Single.fromCallable(() -> eatenDishItem)
                .flatMap(map -> recipesClient.addNewDishToDiary(preferencesWrapper.getDeviceId(),
                        getDateStringByDayPosition(position),
                        eatenDishItem.toOneElementArrayString()));
    }

    @Override
    public Single<BaseResponse<Void>> editDishToDiary(int position, String date, EatenDishItem eatenDishItem) {
        // Unlike the add path, the date is taken as given by the caller and position is not used.
        return Single.fromCallable(() -> eatenDishItem)
                .flatMap(map -> recipesClient.editDishToDiary(preferencesWrapper.getDeviceId(),
                        date,
                        eatenDishItem.toOneElementArrayString()));
    }

    @Override
    public Single<BaseResponse<Void>> addNewIngredientToDiary(int position, EatenIngredientItem eatenIngredientItem) {
        // Same flow as adding a dish: the date comes from the position and the ingredient is
        // serialized as a one-element array string.
        return Single.fromCallable(() -> eatenIngredientItem)
                .flatMap(map -> recipesClient.addNewIngredientToDiary(preferencesWrapper.getDeviceId(),
                        getDateStringByDayPosition(position),
                        eatenIngredientItem.toOneElementArrayString()));
    }

    @Override
    public Single<BaseResponse<Void>> editIngredientToDiary(int position, String date, EatenIngredientItem eatenIngredientItem) {
        // The caller-supplied date is sent as is; position does not affect the request.
        return Single.fromCallable(() -> eatenIngredientItem)
                .flatMap(map -> recipesClient.editIngredientToDiary(preferencesWrapper.getDeviceId(),
                        date,
                        eatenIngredientItem.toOneElementArrayString()));
    }

    @Override
    public Single<BaseResponse<Void>> quickAddingToDiary(int position, String name, String portion, String carbohydrates) {
        // The name, portion and carbohydrates are passed as raw strings, with no parsing or
        // defaulting here.
        return Single.fromCallable(() -> preferencesWrapper.getDeviceId())
                .flatMap(deviceId -> recipesClient.quickAddingToDiary(deviceId,
                        getDateStringByDayPosition(position),
                        name,
                        portion,
                        carbohydrates));
    }

    @Override
    public Single<BaseResponse<Void>> deleteItemFromRecipeList(RecipeListItem item) {
        // Only the item's id and the device id reach the client; the rest of the item is ignored.
        return Single.fromCallable(() -> preferencesWrapper.getDeviceId())
                .flatMap(deviceId -> recipesClient.deleteItemFromRecipes(deviceId, item.getId()));

    }

    @Override
    public Single<BaseResponse<List<IngredientItem>>> getIngredientsFromDatabase(int isMy,
                                                                                 int group,
                                                                                 int limit,
                                                                                 int offset) {
        // isMy, group, limit and offset are forwarded unchanged, so paging depends entirely on the
        // caller's limit and offset.
        return Single.fromCallable(() -> preferencesWrapper.getDeviceId())
                .flatMap(deviceId -> recipesClient.getIngredientsFromDatabase(isMy,
                        group,
                        deviceId,
                        limit,
                        offset));
    }

    @Override
    public Single<BaseResponse<List<IngredientItem>>> searchIngredientsFromDatabase(int isMy, int group, int limit, int offset, String s) {
        // Same as the unfiltered lookup, with s appended as the search text.
        return Single.fromCallable(() -> preferencesWrapper.getDeviceId())
                .flatMap(deviceId -> recipesClient.searchIngredientsFromDatabase(isMy, group,
                        deviceId,
                        limit,
                        offset,
                        s));
    }

    @Override
    public Single<BaseResponse<ImageDataResponse>> uploadImageForProduct(MultipartBody.Part image) {
        // Unlike most methods, the device id is read when this method is called, not on
        // subscription. It is wrapped as a multipart form-data body that goes out with the image
        // part.
        RequestBody deviceId = RequestBody.create(MediaType.parse("multipart/form-data"), preferencesWrapper.getDeviceId());

        return Single.fromCallable(() -> deviceId)
                .flatMap(body -> recipesClient.uploadImageForProduct(body, image));
    }


    @Override
    public Single<BaseResponse<Void>> addRecipe(DishItem dishItem) {
        // Null image and thumb names become empty strings. A null type defaults to "3" before
        // Integer.valueOf; a non-numeric type makes that call throw inside flatMap, which RxJava
        // delivers to the subscriber as an error. The ingredients go out as the array string of
        // IngredientsListToRequest.
        return Single.fromCallable(() -> preferencesWrapper.getDeviceId())
                .flatMap(deviceId -> recipesClient.addRecipe(deviceId,
                        dishItem.getName(),
                        dishItem.getDescription(),
                        dishItem.getImageName() != null ? dishItem.getImageName() : "",
                        dishItem.getThumbName() != null ? dishItem.getThumbName() : "",
                        Integer.valueOf(dishItem.getFullDishWeight("", "")),
                        Integer.valueOf(dishItem.getType() != null ? dishItem.getType() : "3"),
                        new IngredientsListToRequest(dishItem.getIngredients()).toArrayString()));
    }

    @Override
    public Single<BaseResponse<Void>> editRecipe(DishItem dishItem) {
        // Mirrors addRecipe, but also sends the dish id and passes the getFullDishWeight("", "")
        // result straight through without Integer.valueOf.
        return Single.fromCallable(() -> preferencesWrapper.getDeviceId())
                .flatMap(deviceId -> recipesClient.editRecipe(deviceId,
                        dishItem.getId(),
                        dishItem.getName(),
                        dishItem.getDescription(),
                        dishItem.getImageName() != null ? dishItem.getImageName() : "",
                        dishItem.getThumbName() != null ? dishItem.getThumbName() : "",
                        dishItem.getFullDishWeight("", ""),
                        Integer.valueOf(dishItem.getType() != null ? dishItem.getType() : "3"),
                        new IngredientsListToRequest(dishItem.getIngredients()).toArrayString()));
    }

    @Override
    public Single<BaseResponse<Void>> deleteItemFromDiary(DiaryDishItem item) {
        // Built at call time, so the device id is read here, not on subscription. Id is always
        // present; DishId goes in for a dish and IngredientId otherwise, never both.
        Map<String, String> outMap = new HashMap<>();
        outMap.put("DeviceId", preferencesWrapper.getDeviceId());
        outMap.put("Id", item.getId());
        if (item.isDish()) {
            outMap.put("DishId", item.getDishId());
        } else {
            outMap.put("IngredientId", item.getIngredientId());
        }
        // The item only starts the chain; the map built above is what gets sent.
        return Single.fromCallable(() -> item)
                .flatMap(aVoid -> recipesClient.deleteItemFromDiary(outMap));
    }

    @Override
    public Single<BaseResponse<Void>> createNewIngredient(IngredientItem ingredientItem) {
        // Null image and thumb names are sent as empty strings; the other fields go through as the
        // item holds them.
        return Single.fromCallable(() -> preferencesWrapper.getDeviceId())
                .flatMap(deviceId -> recipesClient.createNewIngredient(deviceId,
                        ingredientItem.getName(),
                        ingredientItem.getImageName() != null ? ingredientItem.getImageName() : "",
                        ingredientItem.getThumbName() != null ? ingredientItem.getThumbName() : "",
                        ingredientItem.getUnitName(),
                        ingredientItem.getGroup(),
                        ingredientItem.getCarbohydrates()));
    }

    @Override
    public Single<BaseResponse<Void>> editIngredient(IngredientItem ingredientItem) {
        // Same field handling as creation, with the ingredient id added as the last argument.
        return Single.fromCallable(() -> preferencesWrapper.getDeviceId())
                .flatMap(deviceId -> recipesClient.editIngredient(deviceId,
                        ingredientItem.getName(),
                        ingredientItem.getImageName() != null ? ingredientItem.getImageName() : "",
                        ingredientItem.getThumbName() != null ? ingredientItem.getThumbName() : "",
                        ingredientItem.getUnitName(),
                        ingredientItem.getGroup(),
                        ingredientItem.getCarbohydrates(),
                        ingredientItem.getId()));
    }

    @Override
    public Single<BaseResponse<Void>> deleteIngredient(String id) {
        // The id starts the chain, and the device id is read inside flatMap at subscription.
        return Single.fromCallable(() -> id)
                .flatMap(ingredientId -> recipesClient.deleteIngredient(preferencesWrapper.getDeviceId(), ingredientId));
    }

    @Override
    public Single<BaseResponse<List<DiaryDishItem>>> getDishesFromDiaryOfOneDay(int year, int month, int day) {
        // Year, month and day are forwarded as given; no date conversion or validation is done
        // here.
        return Single.fromCallable(() -> preferencesWrapper.getDeviceId())
                .flatMap(deviceId -> recipesClient.getDishesFromDiaryOfOneDay(deviceId, year, month, day));
    }

    @Override
    public Single<List<Ingredient>> getIngredients(boolean isMy, int group, int limit, int offset, String search) {
        // No device id is sent here. The boolean becomes 2 for true and 1 for false, and the
        // response is unwrapped to its data, so callers get the list without the BaseResponse
        // envelope.
        return recipesClient.getIngredients(isMy ? 2 : 1,
                group,
                limit,
                offset,
                search)
                .map(stringBaseResponse -> stringBaseResponse.getData());
    }

    @Override
    public Single<BaseResponse<Void>> addDishToFavorite(String Id) {
        // The id is passed through, and the device id is read at subscription.
        return Single.fromCallable(() -> Id)
                .flatMap(id -> recipesClient.addDishToFavorite(preferencesWrapper.getDeviceId(), id));
    }

    @Override
    public Single<BaseResponse<Void>> removeDishFromFavorite(String Id) {
        // Symmetric to adding: same arguments, routed to the client's removal call.
        return Single.fromCallable(() -> Id)
                .flatMap(id -> recipesClient.removeDishFromFavorites(preferencesWrapper.getDeviceId(), id));
    }

    @Override
    public PreferencesWrapper getPreferencesWrapper() {
        return preferencesWrapper;
    }

    /**
     * Delegates straight to preferences; nothing is cached in the repository.
     */
    @Override
    public boolean isUserBuyAccount() {
        return preferencesWrapper.isUserBuyAccount();
    }

    @Override
    public boolean isUserLogged() {
        return preferencesWrapper.isUserLogged();
    }

    final Map<String, String> getRecipesCountersRequestMap(String deviceId) {
        // A fresh map per call, so callers may change the result without affecting other requests.
        Map<String, String> outMap = new HashMap<>();
        outMap.put("method", "get");
        outMap.put("DeviceId", deviceId);
        return outMap;
    }

    /**
     * Limit and Offset are stringified, and a null Search becomes an empty string. The three list
     * keys are added only when their list is non-null, so an empty list still sends "[]" while a
     * null one sends nothing.
     */
    final Map<String, String> getRecipesListRequestMap(RecipeRequest recipeRequest) {
        Map<String, String> outMap = new HashMap<>();
        outMap.put("DeviceId", recipeRequest.getDeviceId());
        outMap.put("Limit", String.valueOf(recipeRequest.getLimit()));
        outMap.put("Offset", String.valueOf(recipeRequest.getOffset()));
        outMap.put("Search", String.valueOf(recipeRequest.getSearch() != null ? recipeRequest.getSearch() : ""));
        if (recipeRequest.getComponents() != null)
            outMap.put("ingredients", createArrayString(recipeRequest.getComponents()));
        if (recipeRequest.getIgnoredComponentsList() != null)
            outMap.put("no_ingredients", createArrayString(recipeRequest.getIgnoredComponentsList()));
        if (recipeRequest.getSearchGroups() != null)
            outMap.put("group_ingredients", createArrayArrayString(recipeRequest.getSearchGroups()));
        return outMap;
    }

    /**
     * For [["egg","milk"],["salt"]] this yields [["egg", "milk"], ["salt"]]. An empty outer list
     * gives [], and an empty inner list gives [] in its slot.
     */
    private String createArrayArrayString(List<List<String>> listOfList) {
        if (listOfList.isEmpty()) {
            return "[]";
        } else {
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < listOfList.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(createArrayString(listOfList.get(i)));
            }
            sb.append("]");
            return sb.toString();
        }
    }

    /**
     * Each element is wrapped in double quotes and joined with ", ". For ["egg","milk"] this gives
     * ["egg", "milk"]. Quotes inside an element are copied unchanged, and a null element becomes
     * "null".
     */
    private String createArrayString(List<String> list) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append("\"");
            sb.append(list.get(i));
            sb.append("\"");
        }
        sb.append("]");
        return sb.toString();
    }

    private Consumer<? super BaseResponse<RecipeListItem>> saveRecipeToDb() {
        return null;
    }


    private Consumer<? super BaseResponse<List<RecipeListItem>>> saveRecipesToDb() {
        return null;
    }

    /**
     * Starts from the registration date in the stored user info and lets
     * CalendarUtil.getCurrentCalendarDay derive the calendar day for the given position.
     */
    private String getDateStringByDayPosition(int position) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(preferencesWrapper.loadUserInfo().getRegistrationDate());

        Date currentDate = CalendarUtil.getCurrentCalendarDay(startCalendar, position).getTime();
        // Formatted as year-month-day, e.g. 2 March of some year becomes yyyy-03-02, in ASCII
        // digits and the Gregorian calendar whatever the device's language.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // The formatter is created per call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between requests.
        return formatter.format(currentDate);
    }
}
