/*
 * Handles the send-password tap. It checks that the email is not empty, asks the repository to
 * recover the password off the main thread and, on success, shows a dialog and leaves the screen
 * through the injected Router. Failures go to handleHttpErrors. The subscription is kept in
 * disposable so that detachView can cancel it.
 */
package com.briritia.uglevodovnet.ui.authentication.send_password;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.authentication.IAuthenticationRepository;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.data.retrofit.CustomHttpException;
import com.briritia.uglevodovnet.ui.base.BaseFragmentPresenter;
import com.briritia.uglevodovnet.ui.models.SendPasswordModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class SendPasswordPresenter extends BaseFragmentPresenter<SendPasswordView> {

    @Inject Router router;
    private IAuthenticationRepository authRepository;
    private Disposable disposable;

    public SendPasswordPresenter(IAuthenticationRepository authRepository) {
        // Injection fills router before any click can reach this presenter; the repository is
        // passed in, not injected.
        Components.getAppComponent().inject(this);
        this.authRepository = authRepository;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The screen is gone: a request still in flight must not reach its view.
        if (disposable != null) disposable.dispose();
    }

    public void onSendPasswordClick(SendPasswordModel sendPasswordModel){
        // Validation only shows the empty-field error; isValid repeats the same test to decide
        // whether to send.
        fieldsValidation(sendPasswordModel);
        if (isValid(sendPasswordModel)) {
            // Network work runs on the io scheduler and results are delivered on the Android main
            // thread, where the view is touched.
            disposable = authRepository.recoverPassword(sendPasswordModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // The restore dialog is shown first, then router.exit closes this screen.
                        getView().showDialog();
                        router.exit();
                    }, error -> handleHttpErrors(error));
        }
    }

    private void fieldsValidation(SendPasswordModel sendPasswordModel){
        if (sendPasswordModel.getEmail().isEmpty()) getView().showEmailError(R.string.empty);
    }

    private boolean isValid(SendPasswordModel sendPasswordModel){
        return !sendPasswordModel.getEmail().isEmpty();
    }

    final void handleHttpErrors(Throwable error) {
        if (error instanceof CustomHttpException){
            // Only code 4 puts the message on the email field; for that code and for any other
            // error, router.showSystemMessage also receives the message.
            switch (((CustomHttpException) error).code){
                case 4:
                    getView().showEmailError(error.getMessage());
                    break;
            }
        }
        router.showSystemMessage(error.getMessage());
    }
}
