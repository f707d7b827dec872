/*
 * Login screen's view layer: it inflates the layout, binds the two text fields and three buttons,
 * and forwards each click to a LoginPresenter that it creates with a new AuthenticationRepository.
 * The presenter answers through the LoginView callbacks, which put error text on the email or
 * password field. The fields are bound in onViewCreated, and the callbacks and click handlers read
 * them, so that binding has to happen before any click or error reaches this view.
 */
package com.briritia.uglevodovnet.ui.authentication.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.authentication.AuthenticationRepository;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.base.MainActivity;
import com.briritia.uglevodovnet.ui.models.LoginModel;

public class LoginFragment extends BaseFragment<LoginView, LoginPresenter> implements LoginView {

    Button loginButton;
    Button registrationButton;
    Button recoverPasswordButton;
    EditText loginEditText;
    EditText passwordEditText;

    /**
     * Each call builds a new repository for the presenter it returns.
     */
    @NonNull
    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(new AuthenticationRepository());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().getWindow().setBackgroundDrawableResource(R.drawable.main_background);
        // The toolbar is part of the host activity's layout, not this fragment's view, so it is
        // looked up through the activity.
        setToolbar(getActivity().findViewById(R.id.toolbar_login));

        loginButton = (Button) view.findViewById(R.id.login_button);
        registrationButton = (Button) view.findViewById(R.id.register_button);
        recoverPasswordButton = (Button) view.findViewById(R.id.password_recover_button);
        loginEditText = (EditText) view.findViewById(R.id.login_edit_text);
        passwordEditText = (EditText) view.findViewById(R.id.password_edit_text);

        registrationButton.setOnClickListener(v -> presenter.onRegistrationClick());

        recoverPasswordButton.setOnClickListener(v -> presenter.onPasswordRecoveryClick());

        // The text is read when the button is clicked, not when the listener is set, so the
        // presenter gets what the user typed last.
        loginButton.setOnClickListener(v -> presenter.onLoginClick(getLoginViewModel()));
    }

    private LoginModel getLoginViewModel() {
        return new LoginModel(loginEditText.getText().toString(), passwordEditText.getText().toString());
    }

    /**
     * Replaces the host activity with MainActivity: the current activity is finished and a new
     * MainActivity is started from this fragment.
     */
    @Override
    public void onLoginSuccess() {
        getActivity().finish();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void showUnknownError(String message) {
    }

    @Override
    public void showEmailError(String message) {
        loginEditText.setError(message);
    }

    @Override
    public void showPasswordError(String message) {
        passwordEditText.setError(message);
    }

    /**
     * The int overloads take a string resource id, such as R.string.empty from the presenter's
     * empty-field check, and resolve it to text; the String overloads show server messages as they
     * are.
     */
    @Override
    public void showEmailError(int messId) {
        loginEditText.setError(getString(messId));
    }

    @Override
    public void showPasswordError(int messId) {
        passwordEditText.setError(getString(messId));
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void setToolbar(View view) {
        setToolbarVisibility(view, false);
        setToolbarElementsVisibility(view, false, false, false);
        setLeftImageById(view, R.drawable.menu_icon);
        setToolbarTitle(view, getString(R.string.authorization));
        // The left toolbar image opens the navigation drawer.
        setLeftImageClickListener(view, () -> openDrawer());
    }
}
