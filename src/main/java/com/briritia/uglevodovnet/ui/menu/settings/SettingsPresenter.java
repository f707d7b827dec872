/*
 * Backs the settings screen: it reads and writes the switch setting through an injected
 * PreferencesWrapper and delegates account checks and profile clearing to a SettingsRepository.
 */
package com.briritia.uglevodovnet.ui.menu.settings;

import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.menu.settings.ISettingsRepository;
import com.briritia.uglevodovnet.data.menu.settings.SettingsRepository;
import com.briritia.uglevodovnet.data.utils.PreferencesWrapper;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class SettingsPresenter extends BaseFragmentPresenter<SettingsView> {

    @Inject
    PreferencesWrapper preferencesWrapper;
    @Inject
    Router router;

    private final ISettingsRepository repository;

    SettingsPresenter() {
        // Injection runs first in the constructor, so preferencesWrapper and router are set before
        // any other method can use them.
        Components.getAppComponent().inject(this);
        this.repository = new SettingsRepository();
    }

    boolean loadSwitchState() {
        return preferencesWrapper.loadSwitchStateSetting();
    }

    void saveSwitchState(boolean status) {
        preferencesWrapper.saveSwitchStateSetting(status);
    }

    void cleanProfile() {
        // Runs the clear on the io scheduler and delivers the outcome on the main thread. Success
        // closes the dialog with a fixed message, and failure passes the error message to the
        // router.
        repository.cleanProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getView().closeDialogWithMessage("Профиль успешно очищен");
                }, throwable -> router.showSystemMessage(throwable.getMessage()));
    }

    boolean isUserBuyAccount() {
        return repository.isUserBuyAccount();
    }
}
