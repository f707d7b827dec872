/*
 * Shows a dialog with no title bar over a transparent window, built from the
 * dialog_send_password_info layout; its only wired control is an OK button that dismisses it.
 * onCreate injects the Router through the app component and retains the fragment across
 * configuration changes. onCreateView then builds the views and attaches the click listener.
 */
package com.briritia.uglevodovnet.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class PasswordRestoreDialog extends DialogFragment {

    public static final String TAG = "PasswordRestoreDialog";

    @Inject Router router;

    private Button okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Components.getAppComponent().inject(this);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_send_password_info, null);

        // Window features have to be requested before the dialog's content is set, so this runs
        // here, before the view is returned to be attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initViews(v);
        setOnClickListeners();

        return v;
    }

    private void initViews(View view) {
        okButton = (Button) view.findViewById(R.id.ok_button);
    }

    @Override
    public void onDestroyView() {
        // Because the fragment is retained, a configuration change destroys this view while the
        // dialog stays logically open. Clearing the dismiss message stops that teardown from being
        // reported as a dismissal, so the dialog is shown again afterwards.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    private void setOnClickListeners() {
        okButton.setOnClickListener(v -> dismiss());
    }
}
