/*
 * Declares weight-tracking operations: sending a weight entry, uploading an image from a Uri,
 * reading the time of the last send, loading one month of weight or carbohydrate measures, and a
 * purchase check. Calls that return data asynchronously use RxJava Singles. getLastWeightSending
 * and isUserBuyApp return directly.
 */
package com.briritia.uglevodovnet.data.menu.weight;

import android.net.Uri;

import com.briritia.uglevodovnet.data.database.models.WeightMeasure;
import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.CarbohydratesMeasure;
import com.briritia.uglevodovnet.data.models.WeightRequestModel;
import com.briritia.uglevodovnet.ui.utils.image_loader.ImageDataResponse;

import io.reactivex.Single;

import java.util.List;

public interface IWeightRepository {
    /**
     * Uses a raw BaseResponse with no type argument.
     */
    Single<BaseResponse> sendWeight(WeightRequestModel model);
    Single<ImageDataResponse> uploadImage(Uri uri);
    long getLastWeightSending();
    /**
     * One month of a year, like the two loaders below.
     */
    Single<List<WeightMeasure>> loadWeightMeasuresFromDB(int year, int month);
    Single<List<WeightMeasure>> loadWeightMeasures(int year, int month);
    Single<List<CarbohydratesMeasure>> loadCarbohydratesMeasures(int year, int month);
    boolean isUserBuyApp();
}
