/*
 * Callbacks the send-password presenter uses for the restore dialog and email errors.
 */
package com.briritia.uglevodovnet.ui.authentication.send_password;

import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

public interface SendPasswordView extends BaseFragmentView{

    void showDialog();

    void showEmailError(String message);

    void showEmailError(int messageId);
}
