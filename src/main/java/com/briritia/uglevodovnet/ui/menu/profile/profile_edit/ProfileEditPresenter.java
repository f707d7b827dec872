/*
 * Drives the profile edit screen: it offers an image-pick dialog whose file is compressed,
 * uploaded as the avatar, and then saved along with the rest of the profile. Both requests run on
 * the IO scheduler and report back on the main thread. canClick is set false while a request is
 * out and true when it answers, and errors show the throwable's message through the router. The
 * constructor must finish injection before it reads apiService.
 */
package com.briritia.uglevodovnet.ui.menu.profile.profile_edit;

import android.content.Context;
import android.widget.RadioButton;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.models.User;
import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.retrofit.ProfileClient;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.dialogs.ChooseImageDialog;
import com.briritia.uglevodovnet.ui.utils.image_loader.ImageScaleUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import ru.terrakok.cicerone.Router;

public class ProfileEditPresenter extends BaseFragmentPresenter<ProfileEditView> {
    @Inject
    Router router;
    @Inject
    ApiService apiService;
    @Inject
    PreferencesWrapper preferencesWrapper;

    private ProfileClient profileClient;

    public ProfileEditPresenter() {
        Components.getAppComponent().inject(this);
        // The client is fetched once here, which only works because the injection above has
        // already filled apiService.
        profileClient = apiService.getProfileClient();
    }

    public String getSex(RadioButton radioButtonMan, RadioButton radioButtonWoman) {
        // Gives "1" for man and "0" for woman, and "-1" when neither is checked; if both were
        // checked, man wins.
        return radioButtonMan.isChecked() ? "1" : radioButtonWoman.isChecked() ? "0" : "-1";
    }

    //получаем диалог для выбора изображения, выбранное изображение загружается как аватар
    public ChooseImageDialog getChooseImageDialog(User user, Context context) {
        // Gives null while canClick is false, so callers must handle a null dialog.
        return canClick ? new ChooseImageDialog()
                .setUploadImageListener(((imageUri, deleteFile) -> {
                    // The compressed copy is a file the app can drop, so it is uploaded with
                    // deleteFile true; the fallback keeps the dialog's own flag.
                    try {
                        //пытаемся сжать изображение
                        uploadImageAvatar(ImageScaleUtil.getCompressedBitmapFile(imageUri, context), true, user);
                    } catch (Exception e) {
                        //если не выходит сжать изображение, просто отправлям файл как был с телефона
                        uploadImageAvatar(new File(imageUri.getPath()), deleteFile, user);
                    }
                })) : null;
    }

    //обновляет данные в профиле
    public void sendMyNewProfile(User user) {
        // Blocks new image picks until the update answers, with success or an error.
        canClick = false;
        // The device id from preferences identifies the account, and every field is sent, so the
        // avatar URLs set after an upload go out here too.
        profileClient.editMyProfile(preferencesWrapper.getDeviceId(), user.getFirstName(),
                user.getLastName(), user.getCountry(), user.getCity(), user.getSex(),
                user.getBirthDay(), user.getHeight(), user.getStartWeight(), user.getTargetWeight(),
                user.getAvatar(), user.getSmallAvatar(), user.getPhone())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((baseResponse) -> {
                    // The view may have detached before the response arrives, so it is checked for
                    // null.
                    if (getView() != null) getView().onUpdated();
                    canClick = true;
                }, e -> {
                    canClick = true;
                    // canClick is reset before the message is shown, so the user can try again
                    // after a failure.
                    router.showSystemMessage(e.getMessage());
                });
    }

    //загружаем изображение, устанавливаем аватар и вызываем метод sendMyNewProfile
    public void uploadImageAvatar(File file, boolean deleteFile, User user) {
        canClick = false;
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The server reads the picture from the form field "image" and keeps the local file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        // The device id travels as its own multipart part next to the image.
        RequestBody deviceId = RequestBody.create(MediaType.parse("multipart/form-data"), preferencesWrapper.getDeviceId());
        profileClient.uploadImageForAvatar(deviceId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((baseResponse ->

        {
            // The full image URL becomes the avatar and the plain image URL becomes the small
            // avatar.
            user.setAvatar(baseResponse.getData().getFullImage());
            user.setSmallAvatar(baseResponse.getData().getImage());
            // The profile is saved again so the new avatar URLs are stored with it.
            sendMyNewProfile(user);
            if (getView() != null) getView().setAvatar(user.getFullAvatar());
            // Only files flagged for deletion are removed, so a picked original is kept when
            // deleteFile is false.
            if (deleteFile) file.delete();
            canClick = true;
        }), e -> {
            canClick = true;
            router.showSystemMessage(e.getMessage());
        });
    }
}
