/*
 * Wraps the caller's adapter in a LoopAdapter that multiplies its page count, then drives the
 * pager through ordinary ViewPager positions. realAdapter holds the original, and realCount and
 * startPosition derive positions from it. scrollTask reposts itself every scrollInterval while
 * autoScroll is on, the view is attached and there are at least two pages. Every path that starts
 * the task goes through restartAutoScroll, which first removes any pending post.
 */
package com.ralvalor.framework.widgets.LoopViewPager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages go round: after the last page comes the first again, both when the user
 * swipes and when it scrolls by itself. The given adapter's pages are repeated LOOP_COUNT times and
 * the pager starts in the middle, so there is always a page on either side. A touch pauses the
 * auto-scroll until the finger is lifted.
 */
public class LoopViewPager extends ViewPager {

    /**
     * How many times the pages are repeated. Enough that nobody swipes to either end.
     */
    public static final int LOOP_COUNT = 200;

    /**
     * Milliseconds between two automatic page changes.
     */
    public long scrollInterval = 3000;

    /**
     * Off by default; turn it on with setAutoScroll, which also starts the timer.
     */
    public boolean autoScroll;

    /**
     * The adapter the caller gave; the pager itself shows it through a LoopAdapter.
     */
    public PagerAdapter realAdapter;

    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // A task still posted after auto-scroll is turned off, or after the pages drop below
            // two, stops here without reposting.
            if (!autoScroll || adapter == null || realCount() < 2) {
                return;
            }
            // Example with 5 pages: the count is 1000, and from 999 the next position 1000 is out
            // of range. The pager then jumps to 500 + 0 = 500, which is real page 0.
            int next = getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                // At the far end: jump back to the same page in the middle, unseen.
                setCurrentItem(startPosition() + next % realCount(), false);
            } else {
                setCurrentItem(next, true);
            }
            postDelayed(this, scrollInterval);
        }
    };

    public LoopViewPager(@NonNull Context context) {
        super(context);
    }

    public LoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        realAdapter = adapter;
        // realAdapter is set first because realCount and startPosition read it; a null adapter
        // clears the pager.
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        // With one page there is no repetition, so the pager stays at position 0.
        if (realCount() > 1) {
            setCurrentItem(startPosition(), false);
        }
        restartAutoScroll();
    }

    public PagerAdapter getRealAdapter() {
        return realAdapter;
    }

    /**
     * The index of the shown page in the real adapter.
     */
    public int getRealCurrentItem() {
        int count = realCount();
        // Example: 5 pages at position 503 give 3; with no pages it returns 0 instead of dividing
        // by zero.
        return count == 0 ? 0 : getCurrentItem() % count;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        restartAutoScroll();
    }

    public int realCount() {
        return realAdapter == null ? 0 : realAdapter.getCount();
    }

    /**
     * The first page of the middle round.
     */
    public int startPosition() {
        // Example: 5 pages give 5 × 100 = 500, the first page of the 101st round.
        return realCount() * (LOOP_COUNT / 2);
    }

    public void restartAutoScroll() {
        removeCallbacks(scrollTask);
        // isAttachedToWindow keeps a detached view from posting; onAttachedToWindow calls this
        // again.
        if (autoScroll && isAttachedToWindow() && realCount() > 1) {
            postDelayed(scrollTask, scrollInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down cancels the pending page change, so the page cannot move under the
            // user.
            removeCallbacks(scrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the real adapter's pages over and over: position p is the real page p % count.
     */
    public static class LoopAdapter extends PagerAdapter {
        public final PagerAdapter adapter;

        public LoopAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            // Changes in the real adapter are passed on, so the pager picks up a new count.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        public int realPosition(int position) {
            return position % adapter.getCount();
        }

        @Override
        public int getCount() {
            int count = adapter.getCount();
            // Example: 5 pages give 1000 positions. A count of 0 or 1 passes through unchanged, so
            // a single page cannot be swiped round.
            return count > 1 ? count * LOOP_COUNT : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return adapter.instantiateItem(container, realPosition(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, realPosition(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.setPrimaryItem(container, realPosition(position), object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return adapter.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return adapter.getPageTitle(realPosition(position));
        }
    }
}
