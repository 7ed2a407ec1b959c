/*
 * ListView that adds pull-to-refresh and load-more on top of the caller's adapter, using header
 * and footer rows it creates itself. Touch events track a downward drag that starts at the top,
 * show hint text, and call startRefresh when the finger is released past the threshold. The scroll
 * listener calls loadMoreIfAllowed once the end of the list is on screen. Each path sets a busy
 * flag, shows a status row and calls the listener, and the caller ends either one with
 * completeLoad or one of its aliases. The mode decides which of the two gestures is active.
 */
package com.solnorix.plugin.wallet.view.ptr;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;

/**
 * ListView with pull-down refresh and load-more at the end. Its first row is a built-in header
 * holding the refresh status and the empty view.
 */
public class SwipeToLoadListView extends ListView implements SwipeToLoadView {
    /**
     * The top row of the header: it shows pull hints while dragging and the refreshing text during
     * a refresh.
     */
    private final TextView statusView;
    /**
     * Holds the caller's empty view inside the header row, so the empty view scrolls with the
     * list.
     */
    private final FrameLayout emptySlot;
    private final TextView footerView;
    private final int pullThreshold;
    /**
     * The adapter as the caller passed it. ListView wraps it together with the header and footer,
     * so emptiness is read from this unwrapped adapter.
     */
    private ListAdapter rawAdapter;
    private SwipeToLoadListener listener;
    private Mode mode = Mode.REFRESH;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * The Y of the touch-down that started a pull, or -1 when no pull is being tracked.
     */
    private float downY = -1;

    /**
     * Keeps the empty view's visibility in step with the adapter's data changes.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateEmpty();
        }

        @Override
        public void onInvalidated() {
            updateEmpty();
        }
    };

    public SwipeToLoadListView(Context context) {
        this(context, null);
    }

    public SwipeToLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels: at density 3.0 the drag must pass 180 px.
        pullThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        statusView = newStatusView(context);
        emptySlot = new FrameLayout(context);
        emptySlot.setVisibility(GONE);
        header.addView(statusView);
        header.addView(emptySlot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header is added in the constructor, before any setAdapter call; false makes the row
        // unselectable.
        addHeaderView(header, null, false);
        footerView = newStatusView(context);
        addFooterView(footerView, null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // totalCount includes the header and footer rows, so this fires when the last
                // counted row, the footer, is on screen. visibleCount > 0 skips passes with
                // nothing laid out.
                if (visibleCount > 0 && firstVisible + visibleCount >= totalCount) {
                    loadMoreIfAllowed();
                }
            }
        });
    }

    private static TextView newStatusView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (44 * context.getResources().getDisplayMetrics().density));
        // Status rows start hidden and are shown only while a pull, refresh or load-more is in
        // progress.
        view.setVisibility(GONE);
        return view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Moves the observer from the old adapter to the new one, so the old adapter no longer
        // drives the empty view.
        if (rawAdapter != null) {
            rawAdapter.unregisterDataSetObserver(observer);
        }
        rawAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        // Recomputes at once, because registering the observer does not report the current data
        // state.
        updateEmpty();
    }

    /** The view shows in the header row while the adapter has no rows. */
    @Override
    public void setEmptyView(View emptyView) {
        // Drops any previous empty view. Passing null leaves the slot empty and hidden.
        emptySlot.removeAllViews();
        if (emptyView != null) {
            // A view can have only one parent, so it is detached from its current one before being
            // added here.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptySlot.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        updateEmpty();
    }

    private void updateEmpty() {
        boolean empty = rawAdapter == null || rawAdapter.isEmpty();
        // Shown only when the adapter is missing or empty and an empty view has been set.
        emptySlot.setVisibility(empty && emptySlot.getChildCount() > 0 ? VISIBLE : GONE);
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void setOnSwipeToLoadListener(SwipeToLoadListener listener) {
        this.listener = listener;
    }

    /** Shows the refresh status and asks the listener for fresh data. */
    public void startRefresh() {
        // A second call during a refresh does nothing, so the listener gets one onRefresh per
        // refresh.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // Clears the top padding left over from the drag.
        statusView.setPadding(0, 0, 0, 0);
        statusView.setText(R.string.ptr_swipe_status_refreshing);
        statusView.setVisibility(VISIBLE);
        // Scrolls back to the header so the refreshing text is visible.
        setSelection(0);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void autoRefresh() {
        startRefresh();
    }

    /** Ends a refresh or a load-more. */
    public void completeLoad() {
        // Ends whichever operation is running, clearing both flags and hiding both status rows.
        refreshing = false;
        loadingMore = false;
        statusView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    public void completeRefresh() {
        completeLoad();
    }

    public void finishRefresh() {
        completeLoad();
    }

    public void finishLoading() {
        completeLoad();
    }

    private void loadMoreIfAllowed() {
        // Allows one load-more at a time, none during a refresh, and none while the adapter is
        // absent or empty. loadingMore stays true until completeLoad.
        if (!mode.canLoadMore() || refreshing || loadingMore || rawAdapter == null || rawAdapter.isEmpty()) {
            return;
        }
        loadingMore = true;
        footerView.setText(R.string.ptr_swipe_status_loading_more);
        footerView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked only if the mode allows refresh, no refresh is running and the
                // list is at its very top. Otherwise downY is -1 and later moves are ignored.
                downY = mode.canRefresh() && !refreshing && isAtTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0) {
                    float dy = event.getY() - downY;
                    statusView.setVisibility(dy > 0 ? VISIBLE : GONE);
                    // The top padding is half the drag distance: a 200 px drag pushes the text
                    // down 100 px, and an upward drag gives 0.
                    statusView.setPadding(0, (int) Math.max(0, dy / 2), 0, 0);
                    statusView.setText(dy > pullThreshold ? R.string.ptr_swipe_status_release_to_refresh
                            : R.string.ptr_swipe_status_pull_to_refresh);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0) {
                    // Only an ACTION_UP beyond the threshold refreshes; a cancel never does. With
                    // a 180 px threshold, releasing 200 px below the touch-down starts a refresh,
                    // while releasing at 150 px only hides the status.
                    boolean pulled = event.getActionMasked() == MotionEvent.ACTION_UP
                            && event.getY() - downY > pullThreshold;
                    downY = -1;
                    if (pulled) {
                        startRefresh();
                    } else {
                        statusView.setVisibility(GONE);
                    }
                }
                break;
            default:
                break;
        }
        // The event always reaches ListView, so scrolling and clicks still work during a pull.
        return super.onTouchEvent(event);
    }

    private boolean isAtTop() {
        // At the top means row 0 is shown and its top is not above the top padding; an empty
        // layout also counts as the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }
}
