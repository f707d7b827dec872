/*
 * Fetches a month's weight and carbohydrate records from the remote weight client, turns them into
 * local models, and caches the weight records through the DAO wrapper, with a separate path that
 * reads those cached weights back from the database. It also submits new weight entries and
 * uploads a downscaled photo as a multipart request. Every remote request carries the device id
 * from preferences. Each Single builds its request inside fromCallable or a mapping step, so the
 * request is made only when a caller subscribes.
 */
package com.briritia.uglevodovnet.data.menu.weight;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.database.DAORxWrapper;
import com.briritia.uglevodovnet.data.database.DatabaseHelper;
import com.briritia.uglevodovnet.data.database.models.WeightMeasure;
import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.CarbohydratesMeasure;
import com.briritia.uglevodovnet.data.models.CarbohydratesMeasureResponse;
import com.briritia.uglevodovnet.data.models.WeightMeasureResponse;
import com.briritia.uglevodovnet.data.models.WeightModel;
import com.briritia.uglevodovnet.data.models.WeightRequestModel;
import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.retrofit.WeightClient;
import com.briritia.uglevodovnet.data.utils.IOUtils;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.utils.image_loader.ImageDataResponse;
import com.briritia.uglevodovnet.ui.utils.image_loader.ImageScaleUtil;

import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WeightRepository implements IWeightRepository {

    @Inject
    ApiService apiService;

    @Inject
    PreferencesWrapper preferencesWrapper;

    @Inject
    DatabaseHelper databaseHelper;

    private WeightClient weightClient;
    private DAORxWrapper weightMeasuresDaoRxWrapper;

    public WeightRepository() {
        // Injection must run first: the next two lines read apiService and databaseHelper, which
        // stay null until inject fills them.
        Components.getAppComponent().inject(this);
        weightClient = apiService.getWeightClient();
        weightMeasuresDaoRxWrapper = new DAORxWrapper(databaseHelper);
    }

    @Override
    public Single<List<WeightMeasure>> loadWeightMeasures(int year, int month) {
        // The WeightModel is built inside fromCallable, so the device id is read at subscription
        // and any failure there becomes the Single's error. Saving runs only after conversion
        // succeeds, so one unparseable timestamp leaves the database unchanged, and records
        // dropped for zero weight are never cached.
        return Single.fromCallable(() -> new WeightModel(year, month, preferencesWrapper.getDeviceId()))
                .map(WeightModel::toMap)
                .flatMap(weightClient::getWeightMeasures)
                .map(BaseResponse::getData)
                .map(this::convertWeightMeasures)
                .doOnSuccess(weightMeasuresDaoRxWrapper::saveWeightMeasures);
    }

    @Override
    public Single<List<WeightMeasure>> loadWeightMeasuresFromDB(int year, int month) {
        // Reads only what loadWeightMeasures has saved, with no network call.
        return weightMeasuresDaoRxWrapper.loadWeightMeasures(year, month);
    }

    @Override
    public Single<BaseResponse> sendWeight(WeightRequestModel weightRequestModel) {
        // The device id is set when this method is called, not at subscription, so the caller's
        // model is changed even if the Single is never subscribed.
        weightRequestModel.setDeviceId(preferencesWrapper.getDeviceId());
        return Single.fromCallable(() -> weightRequestModel)
                .map(WeightRequestModel::toMap)
                .flatMap(weightClient::sendWeight)
                .doOnSuccess(baseResponse -> preferencesWrapper.setLastWeightSending());
    }

    @Override
    public Single<ImageDataResponse> uploadImage(Uri imageUri) {
        // The file is written at subscription; an IOException from it fails the Single and
        // sendFile is never reached.
        return Single.fromCallable(() -> saveBitmapInSendingFile(imageUri))
                .flatMap(this::sendFile)
                .map(BaseResponse::getData);
    }

    @Override
    public Single<List<CarbohydratesMeasure>> loadCarbohydratesMeasures(int year, int month) {
        // Same request shape as loadWeightMeasures, but the results are not cached and no record
        // is filtered out.
        return Single.fromCallable(() -> new WeightModel(year, month, preferencesWrapper.getDeviceId()))
                .map(WeightModel::toMap)
                .flatMap(weightClient::getCarbohydratesMeasures)
                .map(BaseResponse::getData)
                .map(this::convertCarbohydratesMeasures);
    }

    @Override
    public boolean isUserBuyApp() {
        return preferencesWrapper.isUserBuyAccount();
    }

    @Override
    public long getLastWeightSending() {
        return preferencesWrapper.getLastWeightSending();
    }

    final Single<BaseResponse<ImageDataResponse>> sendFile(@Nullable File file) {
        // The request has two parts: the image under form field "image", named after the file and
        // typed as png, and the device id as a separate form-data body.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        RequestBody deviceId = RequestBody.create(MediaType.parse("multipart/form-data"), preferencesWrapper.getDeviceId());

        return weightClient.uploadImageWeight(deviceId, body);
    }

    // Scales the picked image down and writes it to external storage for upload.
    private File saveBitmapInSendingFile(Uri imageUri) throws IOException {
        FileOutputStream out = null;
        Bitmap bitmap;
        try {
            // The picked image is bounded to 1024 by 1024 before it is written.
            bitmap = ImageScaleUtil.getCompressedBitmap(imageUri.getPath(), 1024, 1024);
            // The file name is fixed, so each upload overwrites the previous temporary image.
            File image = new File(Environment.getExternalStorageDirectory() + File.separator + "imageUglevodovnet.png");
            out = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            return image;
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException is passed on, so the upload fails with the real I/O error.
            throw e;
        } finally {
            // Runs on success and on failure, so the stream is closed before the file is uploaded
            // or the error is rethrown.
            IOUtils.closeSilently(out);
        }
    }

    final List<WeightMeasure> convertWeightMeasures(List<WeightMeasureResponse> weightMeasureResponseList) throws ParseException {
        List<WeightMeasure> weightMeasureList = new ArrayList<>();

        for (WeightMeasureResponse weightMeasureResponse : weightMeasureResponseList) {
            Date date;
            int day;
            int month;
            int year;
            Calendar cal;

            // A new formatter is made for each element. A malformed timestamp makes parse throw
            // ParseException, which stops the whole conversion and fails the calling Single.
            SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
            date = currentSdf.parse(weightMeasureResponse.getTimestamp());

            cal = Calendar.getInstance();
            cal.setTime(date);

            day = cal.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from zero, so a March timestamp gives 2.
            month = cal.get(Calendar.MONTH);
            year = cal.get(Calendar.YEAR);
            int id = weightMeasureResponse.getId();
            float weight = weightMeasureResponse.getCurrentWeight();
            // The image and thumbnail paths are prefixed with a base read from a system property,
            // or with the built-in default when that property is unset.
            String image = System.getProperty("uglevodovnet.media.url", "https://media.example/uploads/images/") + weightMeasureResponse.getImage();
            String thumb = System.getProperty("uglevodovnet.media.url", "https://media.example/uploads/images/") + weightMeasureResponse.getThumb();

            // Zero-weight entries are dropped: responses with weights 80.5, 0 and 79 produce two
            // records.
            if (weight != 0) {
                weightMeasureList.add(new WeightMeasure(id, year, month, day, weight, image, thumb));
            }
        }

        return weightMeasureList;
    }

    final List<CarbohydratesMeasure> convertCarbohydratesMeasures(List<CarbohydratesMeasureResponse> carbohydratesMeasureResponseList) throws ParseException {
        List<CarbohydratesMeasure> carbohydratesMeasureList = new ArrayList<>();

        for (CarbohydratesMeasureResponse carbohydratesMeasureResponse : carbohydratesMeasureResponseList) {
            Date date;
            int day;
            int month;
            int year;
            Calendar cal;

            // The pattern has no time part, so these timestamps carry only a date.
            SimpleDateFormat currentSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            date = currentSdf.parse(carbohydratesMeasureResponse.getTimestamp());

            cal = Calendar.getInstance();
            cal.setTime(date);

            day = cal.get(Calendar.DAY_OF_MONTH);
            month = cal.get(Calendar.MONTH);
            year = cal.get(Calendar.YEAR);
            int carbohydrates = carbohydratesMeasureResponse.getCarbohydrates();

            // Arguments go in the order day, month, year, unlike WeightMeasure, which takes year,
            // month, day.
            carbohydratesMeasureList.add(new CarbohydratesMeasure(day, month, year, carbohydrates));
        }

        return carbohydratesMeasureList;
    }
}
