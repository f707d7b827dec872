/*
 * Settings screen with a widget toggle and a button to clear the profile, both gated on whether
 * the presenter reports a bought account. On view creation it finds the views, sets up the
 * toolbar, restores the saved switch state and only then attaches listeners. Toggling saves the
 * new state through the presenter or, without a bought account, shows a NotPaidDialog and turns
 * the switch off. Clearing opens a confirmation dialog whose delete button asks the presenter to
 * clean the profile, and the presenter calls closeDialogWithMessage on success.
 */
package com.briritia.uglevodovnet.ui.menu.settings;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.Toast;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.dialogs.NotPaidDialog;

public class SettingsFragment extends BaseFragment<SettingsView, SettingsPresenter> implements SettingsView {

    public static final String TAG = "SettingsFragment";
    /**
     * Holds the confirmation dialog so closeDialogWithMessage can dismiss it after the presenter
     * reports success; it stays null until openDialog takes the bought-account path.
     */
    private Dialog dialog;

    Switch switchWidget;

    Button clearButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        setToolbar(view);

        // The stored state is applied before the change listener is attached, so restoring it does
        // not run tryToChangeSwitch.
        setSwitchState(presenter.loadSwitchState());

        switchWidget.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tryToChangeSwitch(isChecked);
        });

        clearButton.setOnClickListener(v -> {
            openDialog();
        });
    }

    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, false, false);
        setLeftImageById(view, R.drawable.menu_icon);
        setToolbarTitle(view, getString(R.string.settings));
        setLeftImageClickListener(view, SettingsFragment.this::openDrawer);
    }

    @Override
    protected void initViews(View view) {
        switchWidget = view.findViewById(R.id.switch_widget);
        clearButton = view.findViewById(R.id.clear_button);
    }

    @Override
    public void setSwitchState(boolean state) {
        switchWidget.setChecked(state);
    }

    @Override
    public void openDialog() {
        if (presenter.isUserBuyAccount()) {
            dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.dialog_delete_all_records);
            // A transparent window background lets the inflated layout's own background show
            // instead of the default dialog window background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.findViewById(R.id.cancel_button).setOnClickListener(v -> {
                dialog.dismiss();
            });

            // The delete button does not dismiss the dialog itself: it stays open until the
            // presenter's success callback closes it, and it remains open if clearing fails.
            dialog.findViewById(R.id.delete_button).setOnClickListener(v -> {
                presenter.cleanProfile();
            });

            dialog.show();
        } else {
            NotPaidDialog.newInstance(getActivity().getString(R.string.settings_is_disabled_buy_ac))
                    .show(getActivity().getSupportFragmentManager(), "NotPaidDialog");
        }
    }

    @Override
    public void closeDialogWithMessage(String message) {
        dialog.dismiss();
        Toast.makeText(getContext(), message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void tryToChangeSwitch(boolean status) {
        if (presenter.isUserBuyAccount()) {
            presenter.saveSwitchState(status);
        } else {
            NotPaidDialog.newInstance(getActivity().getString(R.string.settings_is_disabled_buy_ac))
                    .show(getActivity().getSupportFragmentManager(), "NotPaidDialog");
            // Forces the switch back off so it does not show an enabled state that was never
            // saved.
            switchWidget.setChecked(false);
        }
    }

    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter();
    }
}
