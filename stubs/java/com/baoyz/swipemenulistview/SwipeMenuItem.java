// Stand-in for the swipe-menu list library's SwipeMenuItem: one titled button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {

    int mBackground, mWidth, mTitleSize, mTitleColor; // background: drawable or colour id; width px; size sp
    String mTitle;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(int resId) {
        mBackground = resId;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setTitleSize(int size) {
        mTitleSize = size;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
