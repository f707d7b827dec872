/*
 * Drives a form that either creates a new ingredient or edits an existing one. setData picks the
 * mode from the bundle and fills the view. The toolbar action checks the two text fields, then
 * saves through the recipes repository on an io thread and handles the result on the main thread.
 * Picking an image compresses and uploads a file, then stores the returned names in the same item.
 * The inherited canClick flag blocks a second save or image pick while a request runs.
 */
package com.briritia.uglevodovnet.ui.menu.diary.adding_product.creating_editing_ingredient;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.recipes.IRecipesRepository;
import com.briritia.uglevodovnet.data.menu.recipes.RecipesRepository;
import com.briritia.uglevodovnet.data.models.IngredientItem;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.base.StartFragmentForResultListener;
import com.briritia.uglevodovnet.ui.dialogs.ChooseImageDialog;
import com.briritia.uglevodovnet.ui.utils.image_loader.ImageDataResponse;
import com.briritia.uglevodovnet.ui.utils.image_loader.ImageScaleUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import ru.terrakok.cicerone.Router;

public class CreatingEditingIngredientPresenter extends BaseFragmentPresenter<CreatingEditingIngredientView> {

    /**
     * Bundle key for an existing ingredient; when the bundle holds a parcelable under it, the form
     * edits that item instead of creating one.
     */
    public static final String EXTRA_data = "data";

    @Inject
    Router router;

    /**
     * Set by setData; it decides whether a save calls createNewIngredient or editIngredient, and
     * what happens after success.
     */
    private boolean creatingNew = true;
    private IRecipesRepository iRecipesRepository;
    /**
     * Only the save subscription is kept here, so detachView can dispose it.
     */
    private Disposable saving;

    public CreatingEditingIngredientPresenter() {
        // Injection must run before any handler uses router.
        Components.getAppComponent().inject(this);

        iRecipesRepository = new RecipesRepository();
        // Starts unlocked; the flag goes false while a save or upload runs and back to true in
        // both result handlers.
        canClick = true;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The form is closed: a save still running must not close or answer another screen.
        if (!retainInstance && saving != null) {
            saving.dispose();
        }
    }

    public boolean isCreatingNew() {
        return creatingNew;
    }

    public void setData(Bundle b) {
        // With no view attached nothing happens, so the mode keeps its previous value.
        if (getView() != null) {
            if (b.getParcelable(EXTRA_data) != null) {
                creatingNew = false;
                getView().setData(b.getParcelable(EXTRA_data));
            } else {
                // A new item gets a preset group and unit name before the form shows it.
                creatingNew = true;
                IngredientItem ingredientItem = new IngredientItem();
                ingredientItem.setGroup("5");
                ingredientItem.setUnitName("г");
                getView().setData(ingredientItem);
            }
        }
    }


    public void onClickRightToolbarImage(IngredientItem ingredientItem, EditText editTextName, EditText editTextCarbohydratesCount, Activity activity) {
        // Name and carbohydrates must both be non-empty; otherwise a message asks to fill all
        // fields and nothing is saved.
        if (editTextName.getText().toString().length() > 0 && editTextCarbohydratesCount.getText().toString().length() > 0) {
            // A repeated tap while a save or image upload is pending is ignored silently.
            if (canClick) {
                canClick = false;
                ingredientItem.setName(editTextName.getText().toString());
                ingredientItem.setCarbohydrates(editTextCarbohydratesCount.getText().toString());

                saving = (creatingNew ? iRecipesRepository.createNewIngredient(ingredientItem)
                        : iRecipesRepository.editIngredient(ingredientItem))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // A new ingredient just closes the screen, while an edited one is
                            // handed back to the calling screen through the activity.
                            if (creatingNew) {
                                router.exit();
                            } else {
                                ((StartFragmentForResultListener) activity).returnWithResult(ingredientItem);
                            }
                            canClick = true;
                        }, e -> {
                            // On failure the form stays open with the typed values, so the user
                            // can try again.
                            router.showSystemMessage(e.getMessage());
                            canClick = true;

                        });
            }
        } else {
            router.showSystemMessage(activity.getString(R.string.please_enter_all_fields));
        }
    }

    public ChooseImageDialog getChooseImageDialog(IngredientItem ingredientItem, Context context) {
        ChooseImageDialog chooseImageDialog = null;

        // Returns null while a request runs, so callers must check before showing the dialog.
        if (canClick) {
            chooseImageDialog = new ChooseImageDialog().setUploadImageListener((uri, deleteFile) -> {
                try {
                    File compressedBitmapFile = ImageScaleUtil.getCompressedBitmapFile(uri, context);
                    // The compressed copy is always deleted once its upload ends. In the fallback
                    // below, the original is deleted only when deleteFile is set.
                    uploadImageIngredient(compressedBitmapFile, true, ingredientItem);
                } catch (Exception e) {
                    // Compression failed, upload the original file instead
                    uploadImageIngredient(new File(uri.getPath()), deleteFile, ingredientItem);
                }
            });
        }
        return chooseImageDialog;
    }

    public void uploadImageIngredient(File file, boolean deleteFile, IngredientItem ingredientItem) {
        // Blocks saving until the upload ends. On error the flag is reset, the file is deleted as on
        // success and the message is shown.
        canClick = false;
        // The file is sent as a multipart part named image with a JPEG media type, whatever its
        // source format.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/jpeg"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        iRecipesRepository.uploadImageForProduct(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(imageDataResponse -> {
            // The response holds two names: the full image becomes imageName and the other becomes
            // thumbName; the view is then given the item's getFullThumbName.
            ingredientItem.setImageName(((ImageDataResponse) imageDataResponse.getData()).getFullImage());
            ingredientItem.setThumbName(((ImageDataResponse) imageDataResponse.getData()).getImage());
            if (getView() != null) {
                getView().setImage(ingredientItem.getFullThumbName());
            }
            if (deleteFile) {
                file.delete();
            }
            canClick = true;
        }, e -> {
            if (deleteFile) {
                file.delete();
            }
            router.showSystemMessage(e.getMessage());
            canClick = true;
        });
    }


}
