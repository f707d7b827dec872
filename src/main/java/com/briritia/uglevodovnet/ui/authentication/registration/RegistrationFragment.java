/*
 * Runs the registration form inside the authentication activity. onCreateView inflates the layout.
 * onViewCreated then sets the window background, sets up the activity's toolbar, finds the fields
 * and wires the button. Each click passes a fresh RegisterModel of the three texts to
 * RegistrationPresenter. The presenter reports back through the three pairs of show…Error methods;
 * each pair puts a message on its field, given either as text or as a string resource id.
 */
package com.briritia.uglevodovnet.ui.authentication.registration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.authentication.AuthenticationRepository;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.models.RegisterModel;

/**
 * Registration screen: e-mail, password and its repetition; the presenter checks the fields and
 * registers through the repository.
 */
public class RegistrationFragment extends BaseFragment<RegistrationView, RegistrationPresenter> implements RegistrationView {

    Button registrationButton;
    EditText emailEditText;
    EditText passwordEditText;
    EditText repeatPasswordEditText;

    @Override
    public RegistrationPresenter createPresenter() {
        // Each time a presenter is created it gets a new AuthenticationRepository.
        return new RegistrationPresenter(new AuthenticationRepository());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This sets the background of the whole activity window, not of this fragment's view, so
        // it affects everything that window shows.
        getActivity().getWindow().setBackgroundDrawableResource(R.drawable.main_background);
        // The toolbar is in the activity's layout, as on the other authentication screens.
        setToolbar(getActivity().findViewById(R.id.toolbar_login));
        // Must run before the click listener is set, because registrationButton stays null until
        // initViews finds it.
        initViews(view);
        // The model is built on each click, so it holds the text as it is at that moment.
        registrationButton.setOnClickListener(v -> presenter.onRegistrationClick(getRegisterModel()));
    }

    /**
     * The three texts are taken in the order email, password, repeated password, which is the
     * order RegisterModel's constructor takes them.
     */
    private RegisterModel getRegisterModel() {
        return new RegisterModel(emailEditText.getText().toString(),
                passwordEditText.getText().toString(),
                repeatPasswordEditText.getText().toString());
    }

    @Override
    public void registrationSuccess() {
        // The presenter shows its message and leaves through router.exit() instead.
    }

    @Override
    public void showEmailError(String message) {
        // EditText.setError shows the message beside the field; a null message clears it.
        emailEditText.setError(message);
    }

    @Override
    public void showEmailError(int messId) {
        // getString resolves the resource id, so the fragment must still be attached when the
        // presenter calls this.
        emailEditText.setError(getString(messId));
    }

    @Override
    public void showPasswordError(String message) {
        passwordEditText.setError(message);
    }

    @Override
    public void showPasswordError(int messId) {
        passwordEditText.setError(getString(messId));
    }

    @Override
    public void showRepeatPasswordError(String message) {
        repeatPasswordEditText.setError(message);
    }

    @Override
    public void showRepeatPasswordError(int messId) {
        repeatPasswordEditText.setError(getString(messId));
    }

    /**
     * The ids must exist in fragment_registration, or the fields stay null and the first use
     * throws.
     */
    @Override
    protected void initViews(View view) {
        registrationButton = (Button) view.findViewById(R.id.registration_button);
        emailEditText = (EditText) view.findViewById(R.id.email_edit_text);
        passwordEditText = (EditText) view.findViewById(R.id.password_edit_text);
        repeatPasswordEditText = (EditText) view.findViewById(R.id.repeat_password_edit_text);
    }

    @Override
    protected void setToolbar(View view) {
        // The view passed in is the activity's toolbar found in onViewCreated, not a view from
        // this fragment's layout.
        setToolbarVisibility(view, false);
        setToolbarElementsVisibility(view, true, false, false);
        setLeftImageById(view, R.drawable.back_white);
        setToolbarTitle(view, getString(R.string.registration));
        // The left image serves as the back control and calls goBack.
        setLeftImageClickListener(view, () -> goBack());
    }
}
