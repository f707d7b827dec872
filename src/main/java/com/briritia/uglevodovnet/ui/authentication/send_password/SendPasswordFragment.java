/*
 * Shows the password-recovery screen: an email field and a send button whose taps go to a
 * SendPasswordPresenter built over an AuthenticationRepository. The presenter reports back through
 * showEmailError and showDialog. The toolbar set up here belongs to the hosting activity
 * (R.id.toolbar_login), not to this fragment's own layout.
 */
package com.briritia.uglevodovnet.ui.authentication.send_password;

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
import com.briritia.uglevodovnet.ui.dialogs.PasswordRestoreDialog;
import com.briritia.uglevodovnet.ui.models.SendPasswordModel;

public class SendPasswordFragment extends BaseFragment<SendPasswordView, SendPasswordPresenter> implements SendPasswordView {

    Button sendPasswordButton;
    EditText emailEditText;

    @Override
    public SendPasswordPresenter createPresenter() {
        return new SendPasswordPresenter(new AuthenticationRepository());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The background is set on the whole activity window, not only on this fragment's layout.
        getActivity().getWindow().setBackgroundDrawableResource(R.drawable.main_background);
        // This runs after super.onViewCreated, which has already tried to hide search widgets in
        // this fragment's own view.
        setToolbar(getActivity().findViewById(R.id.toolbar_login));
        sendPasswordButton = (Button) view.findViewById(R.id.send_password_button);
        emailEditText = (EditText) view.findViewById(R.id.email_edit_text);
        // The model is rebuilt on every tap, so the presenter always gets the field's current
        // text.
        sendPasswordButton.setOnClickListener(v -> presenter.onSendPasswordClick(getSendPasswordModel()));
    }

    private SendPasswordModel getSendPasswordModel(){
        return new SendPasswordModel(emailEditText.getText().toString());
    }

    @Override
    public void showEmailError(String message) {
        emailEditText.setError(message);
    }

    /**
     * The int overload turns a string resource id into text, then shows it as the field's error,
     * just like the String overload.
     */
    @Override
    public void showEmailError(int messageId) {
        emailEditText.setError(getString(messageId));
    }

    @Override
    public void showDialog() {
        new PasswordRestoreDialog().show((getActivity()).getSupportFragmentManager(), "PasswordRestoreDialog");
    }

    @Override
    protected void initViews(View view){

    }

    @Override
    protected void setToolbar(View view){
        // The toolbar is made INVISIBLE while its left image is still configured; setting
        // back_white here also makes BaseFragment.onResume lock the navigation drawer closed.
        setToolbarVisibility(view, false);
        setToolbarElementsVisibility(view, true, false, false);
        setLeftImageById(view, R.drawable.back_white);
        setToolbarTitle(view, getString(R.string.restore_password));
        setLeftImageClickListener(view, () -> goBack());
    }
}
