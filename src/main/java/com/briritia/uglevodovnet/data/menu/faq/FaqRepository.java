/*
 * Fetches FAQ items for an area from the remote API as a Single. The constructor injects
 * ApiService through the app component before asking it for the FAQ client, since the field is
 * null until injection sets it.
 */
package com.briritia.uglevodovnet.data.menu.faq;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.FaqResponse;
import com.briritia.uglevodovnet.data.retrofit.ApiService;
import com.briritia.uglevodovnet.data.retrofit.FaqClient;
import com.briritia.uglevodovnet.ui.base.BaseFragmentRepository;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class FaqRepository extends BaseFragmentRepository implements IFaqRepository {

    @Inject
    ApiService apiService;

    private FaqClient faqClient;

    public FaqRepository() {
        Components.getAppComponent().inject(this);
        faqClient = apiService.getFaqClient();
    }

    @Override
    public Single<BaseResponse<List<FaqResponse>>> getItems(int areaId) {
        // The request is made only on subscription; flatMap ignores its own argument and passes
        // the captured areaId straight to the client.
        return Single.fromCallable(() -> areaId)
                .flatMap(areaId1 -> faqClient.getItems(areaId));
    }
}
