// Stand-in for RecyclerTabLayout (com.nshmura.recyclertablayout): a horizontal tab strip bound to a ViewPager.
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerTabLayout extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private final Paint indicatorPaint = new Paint();
    private int indicatorHeight;
    private boolean autoSelectionMode;
    private boolean userScrolling;
    private Adapter<?> adapter;
    private ViewPager viewPager;

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setItemAnimator(null);
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** Height of the line under the selected tab, in pixels. */
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    /** When on, a scroll of the strip by the user selects the tab that comes to rest in its centre. */
    public void setAutoSelectionMode(boolean autoSelectionMode) {
        this.autoSelectionMode = autoSelectionMode;
    }

    public void setUpWithAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        viewPager = adapter.getViewPager();
        // Only onPageSelected is handled, so the indicator and the strip jump straight to the new
        // tab. RecyclerTabLayout also follows onPageScrolled and slides the indicator between tabs
        // while a page is dragged.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        setAdapter(adapter);
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        adapter.setCurrentIndicatorPosition(position);
        adapter.notifyDataSetChanged();
        // Centres the tab, taking the width of a shown tab when this one is not laid out yet.
        View tab = layoutManager.findViewByPosition(position);
        if (tab == null && getChildCount() > 0) tab = getChildAt(0);
        int offset = tab != null ? (getWidth() - tab.getWidth()) / 2 : 0;
        layoutManager.scrollToPositionWithOffset(position, offset);
        invalidate();
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // A tab whose adapter gave it no click listener selects its page when tapped.
        if (!child.hasOnClickListeners()) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getChildAdapterPosition(view);
                    if (position != NO_POSITION) viewPager.setCurrentItem(position);
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            userScrolling = true;
        } else if (state == SCROLL_STATE_IDLE && userScrolling) {
            userScrolling = false;
            if (autoSelectionMode && viewPager != null) {
                View centre = findChildViewUnder(getWidth() / 2f, getHeight() / 2f);
                int position = centre != null ? getChildAdapterPosition(centre) : NO_POSITION;
                if (position != NO_POSITION) viewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (adapter == null || indicatorHeight <= 0) return;
        View tab = layoutManager.findViewByPosition(adapter.getCurrentIndicatorPosition());
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    /** Base of the tab strip's adapters: one tab per page of its ViewPager. */
    public abstract static class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

        protected ViewPager mViewPager;
        protected int mIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        public void setCurrentIndicatorPosition(int indicatorPosition) {
            mIndicatorPosition = indicatorPosition;
        }

        public int getCurrentIndicatorPosition() {
            return mIndicatorPosition;
        }
    }
}
