/*
 * Draws a copy of the nearest header row at or above the first visible item over the top of a
 * RecyclerView. onDrawOver runs after every layout and scroll: it finds that header through
 * isPinnedHeader and binds it into a private ViewHolder kept in mPinnedHolder. Because that holder
 * is never attached to the list, it measures and lays out the view by hand, then shifts it up by
 * however much the next visible header overlaps it. Nothing is pinned until a view type is
 * registered with registerTypePinnedHeader.
 */
package com.evdefen.club.Controller.utils;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the last header row scrolled past drawn at the top of the list. Header rows are the items
 * whose view type was registered and whose creator accepts them; the next header pushes the
 * pinned one up as it arrives.
 */
public class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {

    private final SparseArray<PinnedHeaderCreator> mTypePinnedHeaderFactories = new SparseArray<>();
    private RecyclerView.ViewHolder mPinnedHolder;

    public void registerTypePinnedHeader(int itemType, PinnedHeaderCreator pinnedHeaderCreator) {
        mTypePinnedHeaderFactories.put(itemType, pinnedHeaderCreator);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        // Walks back from the first visible child's adapter position to the nearest header. A
        // first child with no adapter position (-1), or no header above it, leaves position below
        // 0, and nothing is drawn.
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        while (position >= 0 && !isPinnedHeader(parent, adapter, position)) {
            position--;
        }
        if (position < 0) {
            return;
        }
        int viewType = adapter.getItemViewType(position);
        // The holder is created once per view type and reused, but it is bound again on every draw
        // so that it shows the current header's data.
        if (mPinnedHolder == null || mPinnedHolder.getItemViewType() != viewType) {
            mPinnedHolder = adapter.createViewHolder(parent, viewType);
        }
        adapter.bindViewHolder(mPinnedHolder, position);
        View header = mPinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // An exact inner width and an unspecified height let the header take its natural height.
        // For example, a 1080 px list with 24 px padding on each side measures it at 1032 px wide.
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, width, header.getMeasuredHeight());

        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && isPinnedHeader(parent, adapter, childPosition)) {
                // Only the first header after the pinned one counts. When its top comes within one
                // header height of the padded top, the offset goes negative. Example: with a 100
                // px header, padding 0 and the next header's top at 60, the offset is -40, so the
                // pinned copy slides 40 px up; at 100 or more it stays 0.
                offset = Math.min(0, child.getTop() - parent.getPaddingTop() - header.getHeight());
                break;
            }
        }
        // save and restore keep the translation from leaking into whatever draws on the canvas
        // afterwards.
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    /**
     * A position counts as a header only when its view type has a creator and that creator returns
     * true for it, so one view type can hold both header rows and ordinary rows.
     */
    private boolean isPinnedHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        PinnedHeaderCreator creator = mTypePinnedHeaderFactories.get(adapter.getItemViewType(position));
        return creator != null && creator.create(parent, position);
    }

    /**
     * Returns true when the item at adapterPosition is to be pinned.
     */
    public interface PinnedHeaderCreator {
        boolean create(RecyclerView parent, int adapterPosition);
    }
}
