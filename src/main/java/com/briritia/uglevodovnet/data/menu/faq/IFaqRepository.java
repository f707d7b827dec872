/*
 * Contract for loading FAQ entries for an area id, wrapped in a BaseResponse and delivered as a
 * Single.
 */
package com.briritia.uglevodovnet.data.menu.faq;

import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.FaqResponse;

import io.reactivex.Single;

import java.util.List;

public interface IFaqRepository {

    Single<BaseResponse<List<FaqResponse>>> getItems(int areaId);
}
