/*
 * Fills the navigation drawer header and menu from a user's login state. A logged-in user gets
 * name, last name, target weight and the member-only menu items. Otherwise the header shows the
 * anonymous name string and only the login item is added. The avatar is requested in both cases.
 */
package com.briritia.uglevodovnet.ui.utils;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.data.models.User;

import de.hdodenhof.circleimageview.CircleImageView;

public class DrawerUpdater {

    public static void update(User user, Activity context) {
        String nameText = "";
        String lastNameText = "";
        String weightText = "";
        if(user.isLogged()){
            nameText =  user.getFirstName() ;
            lastNameText = user.getLastName();
            weightText = user.getTargetWeight();
            // getTargetWeight must not return null here. A value such as "70" becomes "Цель: 70
            // кг", and an empty value stays empty.
            if(!weightText.isEmpty()){
                weightText ="Цель: " + weightText + " кг";
            }
        } else {
            nameText =  context.getString(R.string.anonim_name);
        }
        NavigationView navigationView = (NavigationView) context.findViewById(R.id.nav_view);
        // Requires the NavigationView to have at least one header view.
        View header = navigationView.getHeaderView(0);
        ((TextView)header.findViewById(R.id.surname_text_view)).setText(nameText);
        ((TextView)header.findViewById(R.id.name_text_view)).setText(lastNameText);
        ((TextView)header.findViewById(R.id.weight_text_view)).setText(weightText);
        // Runs for anonymous users too, so the placeholder shows while the URL loads or if it
        // fails.
        UserImagesUtil.setUserIconByPicasso(context,user.getFullAvatar(),(CircleImageView)header.findViewById(R.id.imageView));
        boolean logged = user.isLogged();
        Menu menu = navigationView.getMenu();
        // The login item is visible only when logged out. Diary, weight, favorites and exit are
        // visible only when logged in.
        menu.findItem(R.id.nav_login).setVisible(!logged);
        menu.findItem(R.id.nav_diary).setVisible(logged);
        menu.findItem(R.id.nav_weight).setVisible(logged);
        menu.findItem(R.id.nav_favorites).setVisible(logged);
        menu.findItem(R.id.nav_exit).setVisible(logged);

        // Highlights diary as the current section for logged-in users, and recipes otherwise.
        if (logged) {
            menu.findItem(R.id.nav_diary).setChecked(true);
        } else {
            menu.findItem(R.id.nav_recipes).setChecked(true);
        }

    }
}
