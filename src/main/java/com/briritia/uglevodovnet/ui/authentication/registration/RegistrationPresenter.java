/*
 * Handles the registration screen: it marks each empty field among email, password and password
 * confirmation. Only when all three are filled does it send a register request on an I/O thread,
 * with results delivered on the main thread. On success it shows a fixed confirmation text and
 * leaves the screen through the router; failures go to field errors and a system message. The
 * subscription is kept in a field so that detaching the view can dispose it, and the router comes
 * from the app component injection in the constructor.
 */
package com.briritia.uglevodovnet.ui.authentication.registration;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.authentication.IAuthenticationRepository;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.retrofit.CustomHttpException;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.models.RegisterModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class RegistrationPresenter extends BaseFragmentPresenter<RegistrationView> {

    private IAuthenticationRepository repository;
    /**
     * Holds the latest register subscription; it stays null until the first valid submit, hence
     * the null check on detach.
     */
    private Disposable disposable;
    @Inject Router router;

    public RegistrationPresenter(IAuthenticationRepository authenticationRepository) {
        Components.getAppComponent().inject(this);
        repository = authenticationRepository;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The screen is gone: a request still in flight must not reach its view.
        if (disposable != null) disposable.dispose();
    }

    public void onRegistrationClick(RegisterModel registerViewModel) {
        fieldsValidation(registerViewModel);
        if (isValid(registerViewModel)) {
            // Each field is only checked for emptiness before the request is sent.
            disposable = repository.register(registerViewModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            deviceIdBaseResponse -> {
                                // The message is shown before the router leaves the screen, while
                                // the view is still attached.
                                getView().showMessage("Вы зарегистрировались, на указанный " +
                                        "email отправлено письмо со ссылкой для активации учетной " +
                                        "записи. Проверьте почтовый ящик, включая папку \"спам\".");
                                router.exit();
                            },
                            error -> handleHttpErrors(error));
        }
    }


    /**
     * Public, unlike in the login presenter; the three checks are independent, so one click can
     * mark all three fields.
     */
    public void fieldsValidation(RegisterModel registerViewModel) {
        if(registerViewModel.getLogin().isEmpty()) {
            getView().showEmailError(R.string.empty);
        }
        if(registerViewModel.getPassword().isEmpty()) {
            getView().showPasswordError(R.string.empty);
        }
        if(registerViewModel.getPasswordConfirm().isEmpty()) {
            getView().showRepeatPasswordError(R.string.empty);
        }
    }

    private boolean isValid(RegisterModel registerViewModel) {
        return !registerViewModel.getPasswordConfirm().isEmpty() &&
                !registerViewModel.getPassword().isEmpty() &&
                !registerViewModel.getLogin().isEmpty();
    }

    final void handleHttpErrors(Throwable error) {
        // A CustomHttpException's code 4 marks the email field. For every error, a network error's
        // too, the message is also shown through the router.
        if (error instanceof CustomHttpException) {
            switch (((CustomHttpException) error).code) {
                case 4:
                    getView().showEmailError(error.getMessage());
                    break;
                // Code 5 marks the password field and code 6 the confirmation field; other codes
                // mark none.
                case 5:
                    getView().showPasswordError(error.getMessage());
                    break;
                case 6:
                    getView().showRepeatPasswordError(error.getMessage());
                    break;
            }
        }
        router.showSystemMessage(error.getMessage());
    }
}
