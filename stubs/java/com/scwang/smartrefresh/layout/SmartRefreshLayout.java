// Stand-in for SmartRefreshLayout 1.1.0's SmartRefreshLayout: only the members this app calls. Pull-to-refresh is
// the support SwipeRefreshLayout's gesture and spinner, and the refresh listener runs when the pull is released
// far enough; load-more fires when a swipe up ends while the content child cannot scroll down any further. Each
// listener is called once until its finish call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // Named in full: SwipeRefreshLayout's own OnRefreshListener would shadow an import.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private MaterialHeader header;
    private final View spinner;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = getChildAt(0); // SwipeRefreshLayout's own spinner, its only child so far
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // SwipeRefreshLayout scrolls its one content child; the header is kept only for getRefreshHeader.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof MaterialHeader) {
                header = (MaterialHeader) getChildAt(i);
                removeViewAt(i);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && loadMoreListener != null && !loading
                && downY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            View content = getChildAt(0) == spinner ? getChildAt(1) : getChildAt(0);
            if (content != null && !content.canScrollVertically(1)) {
                loading = true;
                loadMoreListener.onLoadMore(this);
            }
        }
        // A pull that ends far enough down sets the spinner refreshing: that is when the app's listener runs.
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        if (!wasRefreshing && isRefreshing()) {
            if (refreshListener != null) refreshListener.onRefresh(this);
            else setRefreshing(false);
        }
        return handled;
    }

    /** The content stays in place under the spinner; the flag is accepted and has no further effect. */
    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return header;
    }
}
