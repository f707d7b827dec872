/*
 * Contract for fetching the user's profile remotely, reading the saved copy, and requesting
 * premium status, each as a Single.
 */
package com.briritia.uglevodovnet.data.menu.profile;

import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.User;

import io.reactivex.Single;

public interface IProfileRepository {

    Single<User> loadProfile();

    Single<User> getSavedProfile();

    Single<BaseResponse<Void>> setPremium();
}
