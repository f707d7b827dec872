/*
 * A dialog offering two ways to get an image: take a photo or pick one from the gallery. Each tap
 * goes through the base class permission checks, which call startCamera or startGallery, and these
 * launch an activity for a result. onActivityResult shows a progress dialog and hands the image to
 * uploadImageListener. A camera photo is first rotation-fixed and rewritten on an IO thread, then
 * reported with withFirstPhoto true. A gallery pick is resolved to a path via StorageUtil and
 * reported with false. The listener is called without a null check, so it must be set before a
 * result can arrive.
 */
package com.briritia.uglevodovnet.ui.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.utils.BitmapUtils;
import com.briritia.uglevodovnet.ui.utils.StorageUtil;

import java.io.File;
import java.io.IOException;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChooseImageDialog extends BaseChooseWithPermissionsDialog {

    /**
     * Activity result codes, kept distinct from the permission request codes in the base class.
     */
    private final int RESULT_MAKE_PHOTO = 4682;
    private final int RESULT_LOAD_FROM_GALLERY = 2657;


    UploadImageListener uploadImageListener;
    /**
     * Returns this so the setter can be chained right after construction.
     */
    public ChooseImageDialog setUploadImageListener(UploadImageListener uploadImageListener) {
        this.uploadImageListener = uploadImageListener;
        return this;
    }

    public interface UploadImageListener{
        void uploadImage(Uri uri, boolean withFirstPhoto);
    }

    public static final String TAG = ChooseImageDialog.class.getSimpleName();
    public static final String EXTRA_address = "imageUglevodovnet.png";
    TextView
            textView_FromFiles,
            textView_MakePhoto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as mCurrentPhotoPath when the activity is
        // recreated on a configuration change while the camera app is in front.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dialog_choose_image, null);

        // requestFeature has to be called before the dialog's content is set, which is why the
        // title bar is removed here in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initViews(v);
        setOnClickListeners();

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Absolute path of the file the camera writes into. startCamera sets it before launching and
     * sets it back to null if setup fails, and onActivityResult reads it.
     */
    String mCurrentPhotoPath;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled capture, are ignored and no progress
        // dialog appears.
        if (resultCode == Activity.RESULT_OK) {
            final ProgressDialog progressDialog = ProgressDialog
                    .show(getContext(), null, "Загрузка фотографии", true);
            progressDialog.setCancelable(false);

            // If the path is null (for example because file creation failed), the result falls
            // through to the final else branch and a toast is shown.
            if (requestCode == RESULT_MAKE_PHOTO && mCurrentPhotoPath != null) {
                // Fix the rotation and overwrite the photo file off the main thread
                Single.create(new Single.OnSubscribe<String>() {
                    @Override
                    public void call(SingleSubscriber<? super String> subscriber) {
                        try {
                            // Runs on Schedulers.io and is observed on the main thread. An
                            // IOException while saving reaches the error callback below as an
                            // exception, which shows a toast.
                            Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
                            bitmap = BitmapUtils.fixRotationBitmapInSomeVersions(mCurrentPhotoPath, bitmap);
                            BitmapUtils.saveToFile(bitmap, mCurrentPhotoPath);
                            subscriber.onSuccess(mCurrentPhotoPath);
                        } catch (IOException e) {
                            subscriber.onError(new Exception("can not save file"));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                  @Override
                  public void call(String path) {
                      uploadImageListener.uploadImage(Uri.parse(mCurrentPhotoPath), true);
                      progressDialog.hide();
                      // A failure while dismissing is caught, so the upload already handed to the
                      // listener still stands.
                      try {
                          ChooseImageDialog.this.dismiss();
                      }catch (Exception e){
                          progressDialog.hide();
                      }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        progressDialog.hide();
                        Toast.makeText(getActivity(), getString(R.string.operation_not_done), Toast.LENGTH_LONG).show();
                    }
                });

            } else if (requestCode == RESULT_LOAD_FROM_GALLERY && data != null) {
                try {
                    // Turns the content URI returned by the picker into a file path. Any exception
                    // here shows a toast, but the code still goes on to dismiss both dialogs
                    // below.
                    String path = StorageUtil.getPath(getActivity(), data.getData());
                    Uri uri = Uri.parse(path);
                    uploadImageListener.uploadImage(uri, false);
                }catch (Exception e){
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), getString(R.string.operation_not_done), Toast.LENGTH_LONG).show();
                }
                progressDialog.dismiss();
                try {
                    this.dismiss();
                }catch (Exception e){
                    progressDialog.dismiss();
                }
            } else {
                // Reached when the request code is unknown, the photo path is null or the gallery
                // returned no data.
                Toast.makeText(getActivity(), getString(R.string.operation_not_done), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message stops the dialog from closing
        // when its view is torn down on a configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    private void initViews(final View view) {
        textView_FromFiles = (TextView) view.findViewById(R.id.dialog_upload_image_or_video_textView_FromFiles);
        textView_MakePhoto = (TextView) view.findViewById(R.id.dialog_upload_image_or_video_textView_Make);
    }

    private void setOnClickListeners() {
        textView_MakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionsForCamera();
            }
        });
        textView_FromFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionsForStorage();
            }
        });
    }

    @Override
    public void startCamera() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full-size image to the URI passed as EXTRA_OUTPUT. The path is
            // saved first so that onActivityResult can read the file back.
            File file = StorageUtil.createImageFile(getActivity());
            mCurrentPhotoPath = file.getAbsolutePath();
            Uri uriToIntent = StorageUtil.getCurrentUri(file, getActivity());
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriToIntent);
            startActivityForResult(takePictureIntent, RESULT_MAKE_PHOTO);
        }catch (Exception e){
            Toast.makeText(getActivity(), getString(R.string.operation_not_done), Toast.LENGTH_LONG).show();
            // Clearing the path makes any later camera result go to the failure branch instead of
            // reading a file that was never set up.
            mCurrentPhotoPath = null;
        }
    }

    @Override
    public void startGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), RESULT_LOAD_FROM_GALLERY);
    }
}
