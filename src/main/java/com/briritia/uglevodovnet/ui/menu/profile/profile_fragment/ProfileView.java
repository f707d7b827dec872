/*
 * Contract the presenter uses to push a loaded User into the screen and to switch the screen to
 * its premium state.
 */
package com.briritia.uglevodovnet.ui.menu.profile.profile_fragment;

import com.briritia.uglevodovnet.data.models.User;
import com.briritia.uglevodovnet.ui.base.BaseFragmentView;

public interface ProfileView extends BaseFragmentView {

    void setUserProfile(User user);

    void updateToVip();
}
