/*
 * Declares the settings operations: an asynchronous profile wipe and a synchronous purchase check.
 */
package com.briritia.uglevodovnet.data.menu.settings;

import com.briritia.uglevodovnet.data.models.BaseResponse;

import io.reactivex.Single;

public interface ISettingsRepository {

    Single<BaseResponse<Void>> cleanProfile();

    boolean isUserBuyAccount();
}
