/*
 * Drives the main activity's navigation drawer: it loads the new-notification count and the user
 * profile, and turns drawer menu selections into navigation commands. The constructor fills the
 * injected router and preferences through the app component, then creates its two repositories, so
 * every method can assume these are set. Each load runs on the IO scheduler and delivers its
 * result on the Android main thread, where it is passed to the attached view. The view is checked
 * before each load result is applied, because a result can arrive after the view has detached.
 */
package com.briritia.uglevodovnet.ui.base;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.notifications.INotificationsRepository;
import com.briritia.uglevodovnet.data.menu.notifications.NotificationsRepository;
import com.briritia.uglevodovnet.data.menu.profile.IProfileRepository;
import com.briritia.uglevodovnet.data.menu.profile.ProfileRepository;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.authentication.LoginScreens;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class MainActivityPresenter extends MvpBasePresenter<MainActivityView> {

    /**
     * Set by the app component in the constructor, not by the field declaration.
     */
    @Inject
    Router router;
    @Inject
    PreferencesWrapper preferencesWrapper;
    /**
     * Built directly in the constructor rather than injected, so they cannot be swapped through
     * the component.
     */
    private final INotificationsRepository notificationsRepository;
    private IProfileRepository iProfileRepository;


    public MainActivityPresenter() {
        Components.getAppComponent().inject(this);
        notificationsRepository = new NotificationsRepository();
        iProfileRepository = new ProfileRepository();
    }

    /**
     * The counter shown is the size of the collection the repository emits; for example, three new
     * items set the counter to 3.
     */
    public void loadNotificationCounter() {
        notificationsRepository.loadNewNotifications()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (getView() != null) {
                                getView().setNotificationsCounter(response.size());
                            }
                        },
                        e -> router.showSystemMessage(e.getMessage()));
    }

    /**
     * Loads the profile from the repository; on failure it falls back to the saved copy.
     */
    public void loadProfile(){
        iProfileRepository.loadProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    if (isViewAttached())
                    getView().setDrawer(user);
                },throwable -> {
                    // Fall back to the locally saved profile
                    getSavedProfile();
                });
    }

    /**
     * Reads the locally saved profile; if that fails, it calls loadProfile again, so the two
     * methods alternate until one of them succeeds.
     */
    public void getSavedProfile(){
        iProfileRepository.getSavedProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    if (isViewAttached())
                    getView().setDrawer(user);
                },throwable -> {
                    // No saved profile, load it again
                    loadProfile();
                });
    }

    /**
     * Maps a drawer menu id to a screen key; newRootScreen clears the navigation chain and opens
     * that screen as the new root.
     */
    public void onNavigationItemSelected(int item) {
        switch (item) {
            case R.id.nav_header_login:
                router.newRootScreen(LoginScreens.LOGIN_SCREEN);
                break;
            case R.id.nav_header_main:
                router.newRootScreen("PROFILE");
                break;
            case R.id.nav_recipes:
                // The only case that passes data (true) along with the screen key.
                router.newRootScreen("RECIPES_CATEGORIES", true);
                break;
            case R.id.nav_notifications:
                router.newRootScreen("NotificationsFragment");
                break;
            case R.id.nav_core:
                router.newRootScreen("author_speech_fragment");
                break;
            case R.id.nav_faq:
                router.newRootScreen("FaqFragment");
                break;
            // Login and exit are handled by the view itself rather than by the router.
            case R.id.nav_login:
                getView().login();
                break;
            case R.id.nav_diary:
                router.newRootScreen("CalendarMonthFragment");
                break;
            case R.id.nav_weight:
                router.newRootScreen("weight_fragment");
                break;
            case R.id.nav_favorites:
                router.newRootScreen("FAVORITES_CATEGORIES");
                break;
            case R.id.products_list:
                router.newRootScreen("products_fragment");
                break;
            case R.id.nav_settings:
                router.newRootScreen("SettingsFragment");
                break;
            case R.id.nav_exit:
                getView().logout();
                break;
            // Ids not listed here are ignored.
            default:
                break;
        }
    }


}
