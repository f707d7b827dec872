/*
 * Switches a message TextView and a ProgressBar under one parent view, so that at most one of them
 * is shown at a time, or neither after hideAll.
 */
package com.briritia.uglevodovnet.ui.utils.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briritia.uglevodovnet.R;

public class ProgressStateViewBinder {
    private TextView tvMessage;
    private ProgressBar progressBar;

    /**
     * Both views are looked up once here, so the parent must hold tv_message and progress_bar, or
     * later calls hit a null view.
     */
    public ProgressStateViewBinder(View parentView){
        tvMessage = parentView.findViewById(R.id.tv_message);
        progressBar = parentView.findViewById(R.id.progress_bar);
    }

    public void showMessage(int messageResId) {
        // Resolves the string resource through the message view's context.
        showMessage(tvMessage.getContext().getString(messageResId));
    }

    public void showMessage(String message) {
        progressBar.setVisibility(View.GONE);

        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(message);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);

        tvMessage.setVisibility(View.GONE);
    }

    public void hideAll() {
        progressBar.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
    }


}
