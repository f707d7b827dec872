/*
 * Drives the new-dish screen: editing the name and description, picking and uploading a dish
 * image, opening ingredient selection, and submitting the DishItem through the recipes repository.
 * The inherited canClick flag serializes the asynchronous work. uploadImageDish and createNewDish
 * clear it while their request runs and set it again on success or error. Repository calls run on
 * the io scheduler, and their results are handled on the Android main thread.
 */
package com.briritia.uglevodovnet.ui.menu.recipes.creating_new_dish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.DishItem;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.base.StartFragmentForResultListener;
import com.briritia.uglevodovnet.ui.dialogs.ChooseImageDialog;
import com.briritia.uglevodovnet.ui.dialogs.OneEditTextDialog;
import com.briritia.uglevodovnet.ui.utils.image_loader.ImageScaleUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreatingNewDishPresenter<T extends CreatingNewDishView> extends BaseFragmentPresenter<T> {
    /**
     * Values for typeEdit; any other value updates only the TextView, not the DishItem.
     */
    public final static int editName = 0;
    public final static int editDescription = 1;

    protected IRecipesRepository irecipesRepository = new RecipesRepository();

    public CreatingNewDishPresenter(){
        // Starts unlocked so the first image pick or submit is accepted.
        canClick = true;
    }
    public void onClickEditTextView(final TextView textViewEdit, String dialogName,
                                    AppCompatActivity activity, final DishItem dishItem, int typeEdit){
        // The dialog is prefilled with the current text; on OK the selected dishItem field and the
        // TextView both get the entered string.
        OneEditTextDialog oneEditTextDialog = OneEditTextDialog.newInstance(dialogName, textViewEdit.getText().toString());
        oneEditTextDialog.setOnOkClickListener(s -> {
            if(typeEdit == editName){
                dishItem.setName(s);
            }else if(typeEdit == editDescription){
                dishItem.setDescription(s);
            }
            textViewEdit.setText(s);
        });
        oneEditTextDialog.show(activity.getSupportFragmentManager(), "OneEditTextDialog");
    }

    public void onClickAddNewIngredientInDish(Activity activity){
        // The activity must implement StartFragmentForResultListener, or the cast throws
        // ClassCastException.
        Bundle bundle = new Bundle();
        bundle.putInt("isMy", 1);
        bundle.putInt("group", 0);
        bundle.putInt("status", 1);
        ((StartFragmentForResultListener) activity).startFragmentForResult("AddingIngredientsFromDatabaseFragment", bundle);
    }

    public ChooseImageDialog getChooseImageDialog(final DishItem dishItem, final Context context){
        // Returns null while an upload or dish creation is running, so callers must check before
        // showing it.
        if(canClick) {
            ChooseImageDialog chooseImageDialog = new ChooseImageDialog();
            chooseImageDialog.setUploadImageListener((uri, isTake) -> {
                try {
                    // The compressed copy is sent with isTake true so it is deleted after upload;
                    // if compression throws, the file at the URI path is sent with the dialog's
                    // own flag.
                    uploadImageDish(ImageScaleUtil.getCompressedBitmapFile(uri, context), true, dishItem);
                } catch (Exception e) {
                    // Compression failed: upload the original file instead
                    uploadImageDish(new File(uri.getPath()), isTake, dishItem);
                }
            });
            return chooseImageDialog;
        }else {
            return null;
        }
    }


    public void uploadImageDish(final File file, final boolean isTake, final DishItem dishItem){
        // Locks other actions until the request ends; the file is sent as a multipart part named
        // "image" with type image/jpeg.
        canClick = false;
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        irecipesRepository.uploadImageForProduct(fileBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The full image becomes the image name and the smaller one the thumbnail.
                    dishItem.setImageName(result.getData().getFullImage());
                    dishItem.setThumbName(result.getData().getImage());
                    if(getView()!= null) {
                        getView().setImage();
                    }
                    // Deletion happens only on success, so a failed upload leaves the file on
                    // disk.
                    if (isTake) {
                        file.delete();
                    }
                    canClick = true;
                }, e -> {
                    canClick = true;
                    // The message is shown only if the view is still attached; canClick is reset
                    // either way.
                    if (getView() != null) getView().showMessage(e.getMessage());
                });
    }

    public void createNewDish(final DishItem dishItem, final Activity activity){
        if(canClick) {
            // Set before subscribing so a second tap during the request is ignored.
            canClick = false;
            irecipesRepository.addRecipe(dishItem)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        canClick = true;
                        Toast.makeText(activity, activity.getString(R.string.recipe_was_added), Toast.LENGTH_SHORT).show();
                        // Stored flags ask other screens to reload the recipe list and counters
                        // before this screen closes.
                        irecipesRepository.getPreferencesWrapper().saveNeedToReloadList(true);
                        irecipesRepository.getPreferencesWrapper().saveNeedToUpdateCounters(true);
                        activity.onBackPressed();
                    }, e -> {
                        // On failure the screen stays open so the user can submit again.
                        Toast.makeText(activity, activity.getString(R.string.operation_not_done), Toast.LENGTH_SHORT).show();
                        canClick = true;
                    });
        }
    }

    public boolean isUserBuyAccount(){
        return irecipesRepository.isUserBuyAccount();
    }
    public boolean isUserLogged(){
        return irecipesRepository.isUserLogged();
    }
}
