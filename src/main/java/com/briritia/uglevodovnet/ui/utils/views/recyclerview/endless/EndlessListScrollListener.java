package com.briritia.uglevodovnet.ui.utils.views.recyclerview.endless;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks the callback for more data when the last visible row comes near the end of the list and
 * the callback says it can load.
 */
public class EndlessListScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private LinearLayoutManager layoutManager;
    private EndlessListCallback callback;

    public EndlessListScrollListener(LinearLayoutManager layoutManager, EndlessListCallback callback) {
        this.layoutManager = layoutManager;
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The item count includes any header and footer rows.
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition + VISIBLE_THRESHOLD >= layoutManager.getItemCount() && callback.canLoad()) {
            callback.loadNextData();
        }
    }
}
