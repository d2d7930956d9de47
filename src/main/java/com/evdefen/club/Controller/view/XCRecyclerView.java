/*
 * Shows a list of header views ahead of an adapter's rows. If headers exist when setAdapter is
 * called, the adapter is wrapped in HeaderAdapter. HeaderAdapter reports the headers plus the
 * inner rows and gives each header its own negative view type. It also shifts inner positions and
 * change notices by the header count. Headers should be added before setAdapter, because with none
 * at that moment the adapter is set unwrapped.
 */
package com.evdefen.club.Controller.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows header views above its adapter's rows. Headers are added before
 * setAdapter, which then wraps the adapter; the wrapped adapter sees its own positions.
 */
public class XCRecyclerView extends RecyclerView {
    private final List<View> mHeaderViews = new ArrayList<>();

    public XCRecyclerView(Context context) {
        this(context, null);
    }

    public XCRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter, or one set while no headers exist, is passed through unchanged.
        super.setAdapter(adapter == null || mHeaderViews.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> mInner;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter inner) {
            mInner = inner;
            // The inner adapter's change notices are forwarded, with range positions moved down by
            // the header count. For example, with two headers an insert at inner position 0 is
            // announced at 2.
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
                }
            });
        }

        /** Headers have the view types -1, -2, ...; the wrapped adapter's types are kept as they are. */
        @Override
        public int getItemViewType(int position) {
            int headers = mHeaderViews.size();
            // With two headers, position 3 is asked of the inner adapter as position 1.
            return position < headers ? -1 - position : mInner.getItemViewType(position - headers);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A negative type maps back to header index -1 - viewType, so -2 gives index 1. A
            // negative type outside the header range falls through to the inner adapter.
            if (viewType < 0 && -1 - viewType < mHeaderViews.size()) {
                // The header view itself becomes the holder's item view, so each header is one
                // shared view rather than one inflated per holder.
                return new ViewHolder(mHeaderViews.get(-1 - viewType)) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header holders need no binding, because their views are shown as they were added.
            if (position >= mHeaderViews.size()) {
                mInner.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mInner.getItemCount();
        }
    }
}
