/*
 * Wraps a toolbar layout, looking up its title, text button and three image buttons once in the
 * constructor. Callers then set text, icons, visibility and click listeners through the methods
 * without touching view ids. All methods write to views found in the constructor, so the given
 * appBar must contain every id it looks up.
 */
package com.briritia.uglevodovnet.ui.utils.binders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;

public class ToolbarViewBinder {

    private TextView tvTitle;

    private TextView tvButton;

    private ImageView ivControlButton;

    private ImageView ivMenuButtonLeft;

    private ImageView ivMenuButtonRight;

    public ToolbarViewBinder(View appBar) {
        tvTitle = (TextView) appBar.findViewById(R.id.toolbar_centerText);
        tvButton = (TextView) appBar.findViewById(R.id.toolbar_buttonText);
        ivControlButton = (ImageView) appBar.findViewById(R.id.toolbar_leftImage);
        ivMenuButtonLeft = (ImageView) appBar.findViewById(R.id.toolbar_rightImage1);
        ivMenuButtonRight = (ImageView) appBar.findViewById(R.id.toolbar_rightImage2);
        // The search close and edit views are hidden as INVISIBLE, so they still take up layout
        // space.
        appBar.findViewById(R.id.searchViewClose).setVisibility(View.INVISIBLE);
        appBar.findViewById(R.id.searchViewEdit).setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike the search views, hidden buttons use GONE and free their space in the layout.
     */
    public void setToolbarElementsVisibility(boolean isControlBtnVisible, boolean isLeftElVisible, boolean isRightElVisible){
        ivControlButton.setVisibility(isControlBtnVisible?View.VISIBLE:View.GONE);
        ivMenuButtonLeft.setVisibility(isLeftElVisible?View.VISIBLE:View.GONE);
        ivMenuButtonRight.setVisibility(isRightElVisible?View.VISIBLE:View.GONE);
    }



    public void setToolbarTitle(String toolbarTitle) {
        this.tvTitle.setText(toolbarTitle);
    }

    public void setButtonText(String buttonText) {
        this.tvButton.setText(buttonText);
    }

    /**
     * resourceId must be a drawable resource id. The same rule applies to the two menu image
     * setters.
     */
    public void setControlButtonImage(int resourceId) {
        this.ivControlButton.setImageResource(resourceId);
    }

    public void setLeftMenuImage(int resourceId) {
        this.ivMenuButtonLeft.setImageResource(resourceId);
    }

    public void setRightMenuImage(int resourceId) {
        this.ivMenuButtonRight.setImageResource(resourceId);
    }

    /**
     * Passing null removes the listener. Setting a listener also makes the view clickable.
     */
    public void setControlButtonOnClickListener(View.OnClickListener listener) {
        this.ivControlButton.setOnClickListener(listener);
    }

    public void setLeftMenuImageOnClickListener(View.OnClickListener listener) {
        this.ivMenuButtonLeft.setOnClickListener(listener);
    }

    public void setRightMenuImageOnClickListener(View.OnClickListener listener) {
        this.ivMenuButtonRight.setOnClickListener(listener);
    }

    public void setButtonTextClickListener(View.OnClickListener listener) {
        this.tvButton.setOnClickListener(listener);
    }
}
