/*
 * Replacement of the pager library com.lsjwzh.widget.recyclerviewpager, which no registry here
 * serves: a RecyclerView whose pages (items as large as the pager) snap into place when
 * scrolling stops, with only the members that NativeAdsPager calls.
 */
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class LoopRecyclerViewPager extends RecyclerView {

    //fraction of a page a drag must pass to move on to the next page
    private float triggerOffset = 0.25f;
    //scales the speed of a fling
    private float flingFactor = 0.15f;
    //true if a fling moves at most one page
    private boolean singlePageFling;
    //page shown when the last drag started
    private int positionBeforeScroll;

    public LoopRecyclerViewPager(Context context) {
        super(context);
    }

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    public void setSinglePageFling(boolean singlePageFling) {
        this.singlePageFling = singlePageFling;
    }

    /**
     * @return the page now shown, within the adapter's item count
     */
    public int getActualCurrentPosition() {
        if (getAdapter() == null || getAdapter().getItemCount() == 0 || getChildCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        int position = getChildAdapterPosition(first) + (hiddenPart(first) > 0.5f ? 1 : 0);
        return Math.max(position, 0) % getAdapter().getItemCount();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            positionBeforeScroll = getActualCurrentPosition();
        } else if (state == SCROLL_STATE_IDLE && getChildCount() > 0) {
            View first = getChildAt(0);
            int position = getChildAdapterPosition(first);
            float hidden = hiddenPart(first);
            //a drag forward shows the next page once its part passes the trigger offset, a drag back the previous one
            boolean next = position < positionBeforeScroll ? 1 - hidden <= triggerOffset : hidden > triggerOffset;
            scrollToPage(next ? position + 1 : position);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int velocity = (int) ((isHorizontal() ? velocityX : velocityY) * flingFactor);
        if (getAdapter() == null || getChildCount() == 0 || pageSize() == 0 || Math.abs(velocity) < getMinFlingVelocity()) {
            //a slow fling settles by the trigger offset once scrolling stops
            return false;
        }
        int pages = singlePageFling ? 1 : Math.max(1, Math.abs(velocity) / pageSize());
        int target = positionBeforeScroll + Integer.signum(velocity) * pages;
        // The target is clamped to the first and last page, so paging stops at the ends here,
        // while the library's looping pager wraps the adapter and keeps going round.
        scrollToPage(Math.max(0, Math.min(target, getAdapter().getItemCount() - 1)));
        return true;
    }

    private void scrollToPage(int position) {
        View first = getChildAt(0);
        int distance = (position - getChildAdapterPosition(first)) * pageSize() + pageStart(first);
        if (distance != 0) {
            smoothScrollBy(isHorizontal() ? distance : 0, isHorizontal() ? 0 : distance);
        }
    }

    //fraction of the page that is scrolled out before the pager's start
    private float hiddenPart(View page) {
        return pageSize() == 0 ? 0 : -(float) pageStart(page) / pageSize();
    }

    //where the page begins along the scroll direction
    private int pageStart(View page) {
        return isHorizontal() ? page.getLeft() : page.getTop();
    }

    private int pageSize() {
        View first = getChildAt(0);
        return isHorizontal() ? first.getWidth() : first.getHeight();
    }

    private boolean isHorizontal() {
        return getLayoutManager() != null && getLayoutManager().canScrollHorizontally();
    }
}
