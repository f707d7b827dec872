/*
 * Callbacks the presenter uses: setAvatar after an upload, and onUpdated once the profile is
 * saved.
 */
package com.briritia.uglevodovnet.ui.menu.profile.profile_edit;

import com.briritia.uglevodovnet.ui.menu.profile.profile_fragment.ProfileView;

public interface ProfileEditView extends ProfileView {
    void setAvatar(String fullAvatar);

    void onUpdated();

    void openDatePicker();
}
