/*
 * Shows one image full screen: the caller passes the image address as a string extra under
 * IMAGE_LINK, Picasso loads it into the layout's image view, and the toolbar's control button,
 * given a back icon, acts like the system back key.
 */
package com.briritia.uglevodovnet.ui.menu.weight.image;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.briritia.uglevodovnet.R;
import com.briritia.uglevodovnet.ui.utils.binders.ToolbarViewBinder;
import com.squareup.picasso.Picasso;

public class ImageActivity extends AppCompatActivity {
    /**
     * Intent extra key for the image address; if a caller omits it, getStringExtra returns null
     * and that null is what gets passed to Picasso.
     */
    public static final String IMAGE_LINK = "image_link";

    private ImageView imageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.activity_image, null);
        setContentView(view);
        
        ToolbarViewBinder toolbarViewBinder = new ToolbarViewBinder(view);
        toolbarViewBinder.setToolbarElementsVisibility(true, false, false);
        toolbarViewBinder.setControlButtonImage(R.drawable.back_white);
        toolbarViewBinder.setToolbarTitle(" ");
        toolbarViewBinder.setControlButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        String imageLink = getIntent().getStringExtra(IMAGE_LINK);
        imageView = view.findViewById(R.id.image_view);
        // The load is asynchronous, so the view may stay blank until Picasso finishes fetching and
        // decoding the image.
        Picasso.with(this).load(imageLink).into(imageView);
    }
}
