/*
 * Shows the user's profile screen and the premium offer, getting its data through
 * ProfilePresenter. onViewCreated locks the navigation drawer closed, builds the toolbar and binds
 * the views before it asks the presenter to load the profile. setUserProfile fills the text
 * fields, the avatar and the drawer header from a User, and keeps that User for the edit button.
 * updateToVip reads the purchase flag straight from the presenter's preferencesWrapper and shows
 * either the premium panel or the free panel.
 */
package com.briritia.uglevodovnet.ui.menu.profile.profile_fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.User;
import com.briritia.uglevodovnet.ui.base.BaseFragment;
import com.briritia.uglevodovnet.ui.base.MainActivityView;
import com.briritia.uglevodovnet.ui.utils.DrawerUpdater;
import com.briritia.uglevodovnet.ui.utils.UserImagesUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends BaseFragment<ProfileView, ProfilePresenter> implements ProfileView {
    public static final String TAG = "PROFILE";
    /**
     * Last profile passed to setUserProfile. The toolbar edit button forwards it, and it stays
     * null until the first profile arrives.
     */
    User user;
    private TextView textViewFullName, textViewCity;
    private CircleImageView imageViewAvatar, imageViewAvatarNavDrawer;
    private ImageView categoryImage;
    private TextView sexValue, birthValue, ageValue, mailValue, telephoneValue;
    private TextView textViewNameNavDrawer, textViewWeightNavDrawer, textViewSurnameNavDrawer;
    private TextView fragmentProfileMyWeightText, myVersionTextView;
    private View partProfileVip, partProfileFree;

    @NonNull
    @Override
    public ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivityView) getActivity()).getNavigationDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        setToolbar(view);
        initViews(view);
        // Tapping the free-account panel starts the premium request. updateToVip swaps the panel
        // out only after the server answers "OK".
        partProfileFree.setOnClickListener(view1 -> presenter.setPremium());
        // Runs after initViews because the result lands in setUserProfile, which writes to the
        // fields bound there.
        presenter.loadProfile();
    }


    @Override
    protected void setToolbar(View view) {
        setToolbarElementsVisibility(view, true, false, true);
        setLeftImageById(view, R.drawable.menu_icon);
        setRightImage2ById(view, R.drawable.edit_pencil);
        setToolbarTitle(view, getString(R.string.profile));

        setLeftImageClickListener(view, this::openDrawer);
        // The lambda reads the user field when it is tapped, so it passes the profile shown at
        // that moment, not the value held when the listener was set.
        setRightImage2ClickListener(view, () -> presenter.goToEditing(user));

    }

    @Override
    protected void initViews(View view) {
        textViewFullName = view.findViewById(R.id.fragment_profile_fullName);
        imageViewAvatar = view.findViewById(R.id.fragment_profile_avatar);
        categoryImage = view.findViewById(R.id.fragment_profile_categoryImage);
        textViewCity = view.findViewById(R.id.fragment_profile_city);

        sexValue = view.findViewById(R.id.fragment_profile_sexValue);
        birthValue = view.findViewById(R.id.fragment_profile_date_of_birthValue);
        ageValue = view.findViewById(R.id.fragment_profile_ageValue);
        mailValue = view.findViewById(R.id.fragment_profile_mailValue);
        telephoneValue = view.findViewById(R.id.fragment_profile_telephoneValue);

        // These header views come from the activity's NavigationView (header index 0), not from
        // this fragment's layout, so the hosting activity must contain nav_view.
        textViewNameNavDrawer = ((NavigationView) getActivity().findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.name_text_view);
        textViewWeightNavDrawer = ((NavigationView) getActivity().findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.weight_text_view);
        textViewSurnameNavDrawer = ((NavigationView) getActivity().findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.surname_text_view);
        imageViewAvatarNavDrawer = ((NavigationView) getActivity().findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.imageView);
        fragmentProfileMyWeightText = view.findViewById(R.id.fragment_profile_my_weight_text);
        myVersionTextView = view.findViewById(R.id.fragment_profile_my_version_text);
        partProfileVip = view.findViewById(R.id.part_profile_vip);
        partProfileFree = view.findViewById(R.id.part_profile_free);
    }

    @Override
    public void setUserProfile(User user) {
        this.user = user;
        // Each User getter takes localized strings to use as fallbacks. getSex also receives the
        // labels for the two sexes.
        textViewFullName.setText(user.getUserFullName(getString(R.string.unknown_name)));
        textViewCity.setText(user.getCity(getString(R.string.unknown_city)));
        sexValue.setText(user.getSex(getString(R.string.unknown_sex), getString(R.string.man), getString(R.string.woman)));

        birthValue.setText(user.getBirthDay(getString(R.string.unknown_value)));
        ageValue.setText(user.getAge(getString(R.string.unknown_value)));
        mailValue.setText(user.getEmail(getString(R.string.mail)));
        telephoneValue.setText(user.getPhone());
        updateToVip();
        // An empty target weight shows as "-". Otherwise the unit is appended, so "70" becomes "70
        // кг".
        fragmentProfileMyWeightText.setText(user.getTargetWeight().equals("") ? "-" : user.getTargetWeight()+" кг");
        UserImagesUtil.setUserIconByPicasso(getActivity(), user.getFullAvatar(), imageViewAvatar);
        // Refreshes the drawer header with the same user, so the menu matches the profile.
        setNavigationDrawer(this.user);
    }

    @Override
    public void updateToVip() {
        // Exactly one of the two panels is visible. A true flag shows the premium panel and label,
        // and false shows the free panel and the non-premium label. The flag is read from the
        // presenter each time, so calling this after the flag changes is enough to switch the
        // screen.
        partProfileVip.setVisibility(((ProfilePresenter) presenter).preferencesWrapper.isUserBuyAccount() ? View.VISIBLE : View.GONE);
        partProfileFree.setVisibility(!((ProfilePresenter) presenter).preferencesWrapper.isUserBuyAccount() ? View.VISIBLE : View.GONE);
        myVersionTextView.setText(getString(((ProfilePresenter) presenter).preferencesWrapper.isUserBuyAccount() ? R.string.premium_account : R.string.not_premium_account));
    }


    private void setNavigationDrawer(User user) {
        DrawerUpdater.update(user, getActivity());
    }

}
