/*
 * Loads a user avatar from a URL into a circular image view through Picasso, showing a stub
 * drawable until the download completes.
 */
package com.briritia.uglevodovnet.ui.utils;

import android.content.Context;

import com.briritia.uglevodovnet.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserImagesUtil {
    public static void setUserIconByPicasso( Context context, String fullURL, CircleImageView iv) {
                Picasso.with(context).load(fullURL).placeholder(R.drawable.stub_user_big).into(iv);
    }
}
