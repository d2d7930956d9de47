/*
 * Lays out the menu of the "my" page, where row i shows icon resource i from one list and label i
 * from another. The number of rows comes from the label list, so the icon list has to be at least
 * as long. Taps call an optional OnItemClickListener with the view and the row's current position.
 */
package com.evdefen.club.Controller.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdefen.club.R;

import java.util.List;

/**
 * Description: “我的”页面的菜单：图标 i 和文字 i 一行，点击回调行号。
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    /**
     * These are drawable resource ids, matched by index to the labels in mList.
     */
    private List<Integer> mIcons;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MyAdapter(Context context, List<String> list, List<Integer> icons) {
        this.mContext = context;
        this.mList = list;
        this.mIcons = icons;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.my_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The Integer resource id is unboxed and handed to setImageResource. Row i always takes
        // icon i.
        holder.icon.setImageResource(mIcons.get(position));
        holder.text.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, so it still matches the row after
                    // the list changes.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only mList sets the count, so mIcons must hold at least as many entries.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView text;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.my_item_icon);
            text = view.findViewById(R.id.my_item_text);
        }
    }
}
