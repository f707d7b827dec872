/*
 * Handles the login screen's actions: it checks that both fields are filled, sends the credentials
 * through the authentication repository on an I/O thread, and leaves the screen through the
 * Cicerone router on success. Results come back on the main thread, and failures are split between
 * field errors on the view and a router system message. The constructor injects the router from
 * the app component, so the router is set before any click handler can use it.
 */
package com.briritia.uglevodovnet.ui.authentication.login;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.authentication.IAuthenticationRepository;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.retrofit.CustomHttpException;
import com.briritia.uglevodovnet.ui.authentication.LoginScreens;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.models.LoginModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class LoginPresenter extends BaseFragmentPresenter<LoginView> {

    private IAuthenticationRepository authRepository;
    @Inject Router router;

    /**
     * Injection runs first so the router is available; the repository comes from the caller, for
     * example the fragment's new AuthenticationRepository.
     */
    public LoginPresenter(IAuthenticationRepository authRepository) {
        Components.getAppComponent().inject(this);
        this.authRepository = authRepository;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

    }

    public void onRegistrationClick() {
        router.navigateTo(LoginScreens.REGISTRATION_SCREEN);
    }

    public void onPasswordRecoveryClick() { router.navigateTo(LoginScreens.SEND_PASSWORD_SCREEN);}

    /**
     * If the repository reports a logged-in user, the screen is left at once; the repository is
     * asked again for the value returned.
     */
    public boolean checkLogIn() {
        if (authRepository.isLogIn()) {
            router.exit();
        }
        return authRepository.isLogIn();
    }

    public void onLoginClick(LoginModel loginViewModel) {
        // Every empty field is marked first, and the request is sent only when isValid finds both
        // fields filled. For example, a login of "" with password "x" marks the email field and
        // sends nothing.
        fieldsValidation(loginViewModel);

        if (isValid(loginViewModel)){
            authRepository.login(loginViewModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            deviceIdBaseResponse -> router.exit(),
                            error -> handleHttpErrors(error));
        }
    }

    private void fieldsValidation(LoginModel loginViewModel) {
        if(loginViewModel.getLogin().isEmpty()) {
            getView().showEmailError(R.string.empty);
        }
        if(loginViewModel.getPassword().isEmpty()) {
            getView().showPasswordError(R.string.empty);
        }
    }

    private boolean isValid(LoginModel loginViewModel) {
        return !loginViewModel.getLogin().isEmpty() && !loginViewModel.getPassword().isEmpty();
    }

    final void handleHttpErrors(Throwable error) {
        // Code 4 of a CustomHttpException marks the email field and code 5 the password field.
        // Every error's message, a network error's too, goes to the router as a system message.
        if (error instanceof CustomHttpException) {
            // Any other code marks no field and reaches the user only through the system message
            // below.
            switch (((CustomHttpException) error).code) {
                case 4:
                    getView().showEmailError(error.getMessage());
                    break;
                case 5:
                    getView().showPasswordError(error.getMessage());
                    break;
            }
        }
        router.showSystemMessage(error.getMessage());
    }
}
