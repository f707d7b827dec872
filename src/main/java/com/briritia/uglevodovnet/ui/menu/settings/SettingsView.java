/*
 * Contract the settings fragment implements; the presenter reaches it through getView to close the
 * dialog.
 */
package com.briritia.uglevodovnet.ui.menu.settings;

import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

interface SettingsView extends BaseFragmentView {

    void setSwitchState(boolean status);

    void openDialog();

    void closeDialogWithMessage(String message);

    void tryToChangeSwitch(boolean status);
}
