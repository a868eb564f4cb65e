/*
 * A vertical layout wrapping a list that turns a vertical drag into one refresh callback. A drag
 * down while the list is at its top calls the header listener; a drag up while it is at its bottom
 * calls the footer listener. Intercept and touch handling share handlePull, which tracks the down
 * position and a per-gesture flag. Each side's refreshing flag blocks repeat callbacks until the
 * owner calls the matching complete method.
 */
package com.solvilio.kupu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * 包住一个列表：在顶部下拉时回调 onHeaderRefresh，在底部上拉时回调 onFooterRefresh。
 * 刷新中再拉不会重复回调，直到调用对应的 onXxxRefreshComplete()。
 */
public class PullToRefreshView extends LinearLayout {
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    /**
     * These flags are set when a callback fires and are cleared only by onHeaderRefreshComplete
     * and onFooterRefreshComplete.
     */
    private boolean mHeaderRefreshing, mFooterRefreshing;
    /**
     * mPulled is reset only on ACTION_DOWN, so each gesture fires at most one callback.
     */
    private boolean mPulled;// 本次手势已触发过
    private float mDownY;
    /**
     * This is the system's scaled touch slop; a drag must pass it before it counts as a pull.
     */
    private final int mTouchSlop;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void onHeaderRefreshComplete() {
        mHeaderRefreshing = false;
    }

    public void onFooterRefreshComplete() {
        mFooterRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true once a pull fires takes the rest of the gesture away from the list. Until
        // then the list keeps scrolling normally.
        return handlePull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handlePull(ev);
        // Returning true claims the gesture when no child took the down event. Without it this
        // view would get no later move events.
        return true;
    }

    // 返回 true 表示这次拉动由本控件接管
    private boolean handlePull(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulled = false;
            // The down event is never intercepted, so children still receive it and taps keep
            // working.
            return false;
        }
        // After a callback has fired, later events only report that the gesture is taken. Up and
        // cancel events report mPulled too.
        if (ev.getAction() != MotionEvent.ACTION_MOVE || mPulled) {
            return mPulled;
        }
        float dy = ev.getY() - mDownY;
        AdapterView<?> list = findList();
        // dy is measured from the down point, so with a slop of 8 px, moving from y 300 to 100
        // gives dy -200 and tests the footer branch. A positive dy past the slop tests the header
        // branch.
        if (dy > mTouchSlop && isAtTop(list) && !mHeaderRefreshing && mOnHeaderRefreshListener != null) {
            mPulled = true;
            mHeaderRefreshing = true;
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        } else if (dy < -mTouchSlop && isAtBottom(list) && !mFooterRefreshing && mOnFooterRefreshListener != null) {
            mPulled = true;
            mFooterRefreshing = true;
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
        return mPulled;
    }

    /**
     * Only direct children are searched, and the first AdapterView wins; with none, null is
     * returned.
     */
    private AdapterView<?> findList() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AdapterView) {
                return (AdapterView<?>) getChildAt(i);
            }
        }
        return null;
    }

    private boolean isAtTop(AdapterView<?> list) {
        // A missing, empty or not-yet-laid-out list counts as being at the top. isAtBottom does
        // the same, so either pull direction can fire on it.
        if (list == null || list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        // Being at the top needs the first item visible with its top not above the list's top
        // padding, so a partly scrolled first row does not count.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    private boolean isAtBottom(AdapterView<?> list) {
        if (list == null || list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // Being at the bottom needs the last item visible and fully above the bottom padding.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
