// Stand-in for SmartRefreshLayout 1.1.x, which no registry here serves: only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one content child (a list or scroll view, or a layout holding one). Refresh starts from
 * {@link #autoRefresh()} or from a downward drag while the content is at its top; load-more starts
 * from {@link #autoLoadMore()}, from an upward drag at the bottom, or (auto load more, the default)
 * as soon as the content is scrolled to its bottom. Listeners run on the main looper, posted.
 * A finished refresh also clears the no-more-data mark, so paging can start again from page 1.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData = false;
    private View target;
    private float downY;
    private int dragDirection; // 1 = pulling down to refresh, -1 = pulling up to load more

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 80 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Like the library, setting a load-more listener enables load-more unless set by hand. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /**
     * The state returns to None at once, where the library first waits out a short minimum refresh
     * time and its header animation.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
            noMoreData = false;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        // The state jumps straight to Refreshing and the listener is posted at once; the library
        // first animates its header open.
        state = RefreshState.Refreshing;
        handler.post(() -> {
            if (state != RefreshState.Refreshing) {
                return;
            }
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            } else {
                finishRefresh();
            }
        });
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || state != RefreshState.None) {
            return false;
        }
        // Load-more likewise starts at once, with no footer animation as in the library.
        state = RefreshState.Loading;
        handler.post(() -> {
            if (state != RefreshState.Loading) {
                return;
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            } else {
                finishLoadMore();
            }
        });
        return true;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findTarget();
    }

    /** The scrolling view: the first list/scroll view in the content, else the content itself. */
    private void findTarget() {
        View found = findScrolling(this);
        if (found == null && getChildCount() > 0) {
            found = getChildAt(0);
        }
        if (found != target && found != null) {
            target = found;
            target.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (enableAutoLoadMore && y > oldY && !v.canScrollVertically(1)) {
                    autoLoadMore();
                }
            });
        }
    }

    private static View findScrolling(View view) {
        if (view instanceof ScrollingView || view instanceof ScrollView
                || view instanceof AbsListView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrolling(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragDirection != 0;
    }

    /** Notes where a gesture began and, once it passes the touch slop, which way it pulls. */
    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0
                && target != null && state == RefreshState.None) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && !target.canScrollVertically(-1)) {
                dragDirection = 1;
            } else if (dy < -touchSlop && enableLoadMore && !noMoreData
                    && !target.canScrollVertically(1)) {
                dragDirection = -1;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (dragDirection == 0 || getChildCount() == 0) {
            // Keep receiving the gesture when no child took it, so a drag can still start.
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
        }
        View content = getChildAt(0);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the content shifts, by half the drag; no header or footer view is drawn
                // here, unlike the library.
                content.setTranslationY(dragDirection > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                return true;
            case MotionEvent.ACTION_UP:
                content.setTranslationY(0);
                if (dragDirection > 0 && dy >= triggerDistance) {
                    autoRefresh();
                } else if (dragDirection < 0 && -dy >= triggerDistance) {
                    autoLoadMore();
                }
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }
}
