/*
 * Carries the one email address entered on a password-sending form, fixed when the object is
 * built.
 */
package com.briritia.uglevodovnet.ui.models;

public class SendPasswordModel {
    private String email;

    public SendPasswordModel(final String email) {
        this.email = email;

    }

    public String getEmail() {
        return email;
    }

}
