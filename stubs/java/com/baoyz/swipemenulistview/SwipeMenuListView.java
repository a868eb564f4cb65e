// Stand-in for the swipe-menu list library's SwipeMenuListView: a ListView whose rows show a menu on a left swipe.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mListener;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mSwiping;
    private int mOpenPosition = -1;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mSwiping) {
                    return true;
                }
                float dx = mDownX - ev.getX();
                // A left drag longer than twice the touch slop that also moves farther in x than
                // in y shows this row's menu at once by switching its visibility, with nothing
                // sliding; the library instead moves the menu with the finger as it is dragged and
                // then animates it fully open or shut.
                if (dx > 2 * mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    View row = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                    if (row instanceof MenuRow) {
                        showMenu(((MenuRow) row).mPosition);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showMenu(int position) {
        mOpenPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof MenuRow) {
                MenuRow row = (MenuRow) getChildAt(i);
                row.mMenuView.setVisibility(row.mPosition == position ? VISIBLE : GONE);
            }
        }
    }

    /** One row: the adapter's view, then its menu (hidden until swiped). */
    private class MenuRow extends LinearLayout {
        final SwipeMenu mMenu = new SwipeMenu();
        final LinearLayout mMenuView;
        int mPosition;

        MenuRow(Context context) {
            super(context);
            mMenuView = new LinearLayout(context);
            if (mMenuCreator != null) {
                mMenuCreator.create(mMenu);
            }
            for (int i = 0; i < mMenu.mItems.size(); i++) {
                SwipeMenuItem item = mMenu.mItems.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.mTitle);
                button.setTextSize(item.mTitleSize);
                button.setTextColor(item.mTitleColor);
                if (item.mBackground != 0) {
                    button.setBackgroundResource(item.mBackground);
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener == null || !mListener.onMenuItemClick(mPosition, mMenu, index)) {
                            showMenu(-1);
                        }
                    }
                });
                mMenuView.addView(button, new LayoutParams(item.mWidth, LayoutParams.MATCH_PARENT));
            }
        }

        void setContent(View content) {
            if (getChildCount() == 0 || getChildAt(0) != content) {
                removeAllViews();
                addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    /** Wraps the caller's adapter so each row carries its menu; observers go to the wrapped one. */
    private class MenuAdapter implements ListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(parent.getContext());
            View old = row.getChildCount() > 0 ? row.getChildAt(0) : null;
            row.setContent(mAdapter.getView(position, old, row));
            row.mPosition = position;
            row.mMenuView.setVisibility(position == mOpenPosition ? VISIBLE : GONE);
            return row;
        }

        @Override public boolean areAllItemsEnabled() { return mAdapter.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return mAdapter.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver o) { mAdapter.registerDataSetObserver(o); }
        @Override public void unregisterDataSetObserver(DataSetObserver o) { mAdapter.unregisterDataSetObserver(o); }
        @Override public int getCount() { return mAdapter.getCount(); }
        @Override public Object getItem(int position) { return mAdapter.getItem(position); }
        @Override public long getItemId(int position) { return mAdapter.getItemId(position); }
        @Override public boolean hasStableIds() { return mAdapter.hasStableIds(); }
        @Override public int getItemViewType(int position) { return mAdapter.getItemViewType(position); }
        @Override public int getViewTypeCount() { return mAdapter.getViewTypeCount(); }
        @Override public boolean isEmpty() { return mAdapter.isEmpty(); }
    }
}
