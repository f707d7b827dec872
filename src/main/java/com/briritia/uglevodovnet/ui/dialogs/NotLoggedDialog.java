/*
 * A title-less dialog telling the user they are not logged in. Its OK button opens LoginActivity
 * and closes the dialog, and its cancel button only closes it. onCreate injects fields from the
 * app component and retains the instance, and onDestroyView clears the dismiss message so the
 * retained dialog survives view teardown. initViews sets a minimum width for the main layout from
 * the Dimensions values.
 */
package com.briritia.uglevodovnet.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.dagger.Components;
import com.briritia.uglevodovnet.ui.authentication.LoginActivity;
import com.briritia.uglevodovnet.ui.utils.Dimensions;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

public class NotLoggedDialog extends DialogFragment {

    public static final String TAG = "NotLoggedDialog";
    @Inject
    Router router;


    private Button okButton;
    private Button cancelButton;

    /**
     * Takes no arguments, so nothing needs to be restored from a bundle.
     */
    public static NotLoggedDialog newInstance(){
        return new NotLoggedDialog();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the injected router field through the generated members injector.
        Components.getAppComponent().inject(this);
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.dialog_not_logged, null);

        // Drops the title bar before the content is set and makes the window background
        // transparent, so only the inflated layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initViews(v);
        setOnClickListeners();

        return v;
    }

    @Override
    public void onDestroyView() {
        // Keeps the retained dialog from being dismissed when its view is destroyed on a
        // configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    private LinearLayout linearLayoutMain;

    private void initViews(final View view) {
        okButton = (Button) view.findViewById(R.id.dialog_not_logged_buttonOK);
        cancelButton = (Button) view.findViewById(R.id.dialog_not_logged_buttonCancel);
        // Minimum width is applied to this layout because the dialog window itself is left at its
        // default size.
        linearLayoutMain = (LinearLayout) view.findViewById(R.id.dialog_not_logged_linearLayoutMain);

        // Minimum width is 0.9 times density times screenWidthDp, truncated to int. For
        // example, 3.0 and 360 give 972.
        linearLayoutMain.setMinimumWidth((int) (Dimensions.density * Dimensions.screenWidthDp * 0.9));
    }

    private void setOnClickListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void login(){
        // Launches the login screen first, then dismisses, so the dialog is not still showing when
        // the user returns.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        dismiss();
    }

}
