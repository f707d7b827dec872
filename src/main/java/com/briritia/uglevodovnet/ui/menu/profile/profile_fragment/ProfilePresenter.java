/*
 * Loads the profile for ProfileView, records a premium purchase and routes to the edit screen.
 * Both profile loads run on the IO scheduler, deliver on the Android main thread, and pass the
 * User to the view only while one is attached. If either load fails, it falls back to the other.
 * The load subscriptions share one CompositeDisposable, which detachView clears.
 */
package com.briritia.uglevodovnet.ui.menu.profile.profile_fragment;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.profile.IProfileRepository;
import com.briritia.uglevodovnet.data.menu.profile.ProfileRepository;
import com.briritia.uglevodovnet.data.models.BaseResponse;
import com.briritia.uglevodovnet.data.models.User;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class ProfilePresenter extends BaseFragmentPresenter<ProfileView> {
    @Inject
    Router router;

    @Inject
    PreferencesWrapper preferencesWrapper;

    private IProfileRepository iProfileRepository;
    /**
     * Holds the two profile-load subscriptions. setPremium's subscription is not added here, so
     * detaching does not cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ProfilePresenter() {
        // Must run before anything touches router or preferencesWrapper, which stay null until
        // injection.
        Components.getAppComponent().inject(this);
        iProfileRepository = new ProfileRepository();
    }

    @Override
    public void attachView(ProfileView view) {
        super.attachView(view);
        // Attaching shows the saved profile straight away. The fragment's loadProfile call may
        // answer later, and whichever result arrives last overwrites the view.
        getSavedProfile();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // clear, not dispose: the loads start again when the view is created again.
        disposables.clear();
    }

    /**
     * On error this falls back to loadProfile, and loadProfile's error falls back here, so a
     * failure on one side retries through the other.
     */
    public void getSavedProfile() {
        disposables.add(iProfileRepository.getSavedProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                            if (isViewAttached()) {
                                getView().setUserProfile(user);
                            }
                        },
                        throwable -> loadProfile()));
    }

    public void loadProfile() {
        disposables.add(iProfileRepository.loadProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                            if (isViewAttached()) {
                                getView().setUserProfile(user);
                            }
                        },
                        throwable -> getSavedProfile()));
    }

    public void setPremium() {
        iProfileRepository.setPremium()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voidBaseResponse -> {
                            // The flag is saved only when the view is still attached and the
                            // response status is exactly "OK". Any other status leaves the account
                            // unchanged and shows no message.
                            if (isViewAttached()&&voidBaseResponse.getStatus().equals("OK")) {
                                preferencesWrapper.setIsUserBuyAccount(true);
                                getView().updateToVip();
                            }
                        },
                        throwable -> {
                            // A failure shows as a system message with the exception's text, even
                            // when no view is attached.
                            router.showSystemMessage(throwable.getMessage());
                        });
    }

    public void goToEditing(User user) {
        // The string key picks the edit screen in Cicerone's router, and the user travels as its
        // data. A null user is passed through unchanged.
        router.navigateTo("ProfileEditFragment", user);
    }}
