/*
 * Derives each item's group from the first letter of its pinyin, read straight from the shared
 * mDatas list, so the list and the adapter must stay in the same order. getItemOffsets opens a gap
 * of mTitleHeight above the first item of every group, and onDraw paints the title into that gap
 * behind the items. onDrawOver paints the first visible item's title over the top edge. All three
 * paths draw through drawTitle with one reused Paint and Rect.
 */
package com.evdefen.club.Controller.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdefen.club.Model.entity.CityBean;

import java.util.List;
import java.util.Locale;

/**
 * Letter group titles of the brand list: a title bar above the first item of each initial letter,
 * and the current letter's title pinned at the top (pushed up by the next group's title).
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private final List<CityBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTitleHeight;
    private final int mTextPadding;

    public TitleItemDecoration(Context context, List<CityBean> datas) {
        mDatas = datas;
        mTitleHeight = DisplayUtil.dip2px(context, 30);
        mTextPadding = DisplayUtil.dip2px(context, 15);
        mPaint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 16);
    }

    private String tag(int position) {
        String pinyin = mDatas.get(position).getPinyin();
        // A null or empty pinyin falls into the "#" group; otherwise the first character is
        // upper-cased, so "aodi" gives "A".
        return pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    private boolean isGroupFirst(int position) {
        // Because each item is compared with the one before it, a letter that appears in two
        // separate runs gets two titles.
        return position == 0 || !tag(position).equals(tag(position - 1));
    }

    private boolean inData(int position) {
        return position >= 0 && position < mDatas.size();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout position is used, not the adapter position, so the gaps match the rows as
        // currently laid out; positions outside mDatas get no gap.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (inData(position) && isGroupFirst(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (inData(position) && isGroupFirst(position)) {
                // The gap opened by getItemOffsets sits directly above the child, so the title's
                // top is the child's top minus one title height.
                drawTitle(c, left, right, child.getTop() - mTitleHeight, tag(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = ((RecyclerView.LayoutParams) first.getLayoutParams()).getViewLayoutPosition();
        if (!inData(position)) {
            return;
        }
        int top = parent.getPaddingTop();
        // When the next item starts a new group and the first item's bottom has come within one
        // title height of the top, the pinned title is pushed up with it. Example: with a 90 px
        // title, padding 0 and the first item's bottom at 60, top becomes -30, so 30 px of the
        // title are off screen.
        if (inData(position + 1) && isGroupFirst(position + 1) && first.getBottom() < top + mTitleHeight) {
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, tag(position));
    }

    private void drawTitle(Canvas c, int left, int right, int top, String title) {
        mPaint.setColor(Color.parseColor("#F2F2F2"));
        c.drawRect(left, top, right, top + mTitleHeight, mPaint);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.getTextBounds(title, 0, title.length(), mBounds);
        // The baseline is the bar's middle plus half the height of the text bounds, which centres
        // capital letters. Example: a 90 px bar and a bounds height of 36 put the baseline 63 px
        // below top.
        c.drawText(title, left + mTextPadding, top + mTitleHeight / 2f + mBounds.height() / 2f, mPaint);
    }
}
