/*
 * Stacks an optional header, the subclass's view and an optional footer in a column, and turns
 * vertical drags at either end into refreshes. onInterceptTouchEvent and onTouchEvent both go
 * through detectPull(), which records the press and picks the header or footer into pulling.
 * onTouchEvent then sizes that layout to half the finger travel. downY, pulling and refreshing
 * carry state across events. Pulls stay off until setLoadingLayoutCreator() has made the header
 * and footer, and after a refresh the owner must call onRefreshComplete() to collapse them and
 * allow the next pull.
 */
package com.ys7.ezm.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical pull-to-refresh container: the refreshable view between a header and a footer made
 * by the LoadingLayoutCreator. A pull past the header's height calls the refresh listener, and
 * the loading layout stays until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Called twice by setLoadingLayoutCreator, first for the header and then for the footer, each
     * time with VERTICAL.
     */
    public interface LoadingLayoutCreator {
        LoadingLayout createLoadingLayout(Context context, boolean isHeader, Orientation orientation);
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    private final T refreshableView;
    private final int touchSlop;
    /**
     * 60 dp in pixels, e.g. 180 at density 3; since the layout grows by half the finger travel,
     * the finger must then move 360 pixels.
     */
    private final int refreshHeight;
    private LoadingLayout header;
    private LoadingLayout footer;
    private IPullToRefresh.Mode mode = IPullToRefresh.Mode.PULL_FROM_START;
    private IPullToRefresh.OnRefreshListener<T> onRefreshListener;
    private boolean footerRefreshEnabled = true;
    /**
     * Set by a release past refreshHeight and cleared by onRefreshComplete(); it blocks new pulls
     * meanwhile.
     */
    private boolean refreshing;
    private float downY;
    /** header or footer while a pull is on, else null. */
    private LoadingLayout pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context);
        // Height 0 with weight 1 fills what the header and footer leave, so a growing header
        // pushes the view down.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setLoadingLayoutCreator(LoadingLayoutCreator creator) {
        // Removes any earlier pair, so a second call replaces them.
        removeView(header);
        removeView(footer);
        header = creator.createLoadingLayout(getContext(), true, Orientation.VERTICAL);
        footer = creator.createLoadingLayout(getContext(), false, Orientation.VERTICAL);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setMode(IPullToRefresh.Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(IPullToRefresh.OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Turns the footer pull (load more) on or off in BOTH mode.
     */
    public void setFooterRefreshEnabled(boolean enabled) {
        this.footerRefreshEnabled = enabled;
    }

    public void onRefreshComplete() {
        refreshing = false;
        pulling = null;
        showLoading(header, 0);
        showLoading(footer, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true once a pull starts, taking the gesture from the child so that onTouchEvent
        // gets the rest.
        return detectPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == null && !detectPull(ev)) {
            // Keeps the gesture when no child took it, so a pull can still start.
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        // Swallows the gesture while refreshing, so the loading layout keeps its height.
        if (refreshing) {
            return true;
        }
        // Half the travel from the press, e.g. a 200-pixel drag gives a 100-pixel layout.
        int distance = (int) Math.abs(ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                showLoading(pulling, distance);
                pulling.onPull(distance >= refreshHeight);
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is handled like a release, so it can also start a refresh.
            case MotionEvent.ACTION_CANCEL:
                if (distance >= refreshHeight) {
                    refreshing = true;
                    showLoading(pulling, refreshHeight);
                    pulling.onRefreshing();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this, pulling == header);
                    }
                } else {
                    // Released short of the height, the layouts collapse and the listener is not
                    // called.
                    onRefreshComplete();
                }
                break;
        }
        return true;
    }

    /**
     * Starts a pull (sets pulling) when a move goes past the touch slop towards an end that is
     * reached and allowed.
     */
    private boolean detectPull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            if (!refreshing) {
                // While refreshing, pulling keeps the layout that is being refreshed.
                pulling = null;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == null && !refreshing) {
            float dy = ev.getY() - downY;
            // dy > 0 means the finger moved down, towards the header; header pulls work in
            // PULL_FROM_START and BOTH, footer pulls only in BOTH.
            if (dy > touchSlop && header != null && mode != IPullToRefresh.Mode.DISABLED && isReadyForPullStart()) {
                pulling = header;
            } else if (dy < -touchSlop && footer != null && mode == IPullToRefresh.Mode.BOTH
                    && footerRefreshEnabled && isReadyForPullEnd()) {
                pulling = footer;
            }
        }
        // Returns false while refreshing, so during a refresh the child keeps receiving touches.
        return pulling != null && !refreshing;
    }

    private void showLoading(LoadingLayout layout, int height) {
        // The layouts are null until a creator is set, so the call does nothing then.
        if (layout == null) {
            return;
        }
        // Height 0 hides the layout, and requestLayout applies the new height.
        layout.getLayoutParams().height = height;
        layout.setVisibility(height > 0 ? VISIBLE : GONE);
        layout.requestLayout();
    }
}
