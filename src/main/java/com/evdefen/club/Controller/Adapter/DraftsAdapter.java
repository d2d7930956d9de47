/*
 * Shows DraftsEntity items in a RecyclerView, one row per draft with its title, type and time.
 * ButterKnife fills the row's views through the annotated fields of ViewHolder. Every row shows
 * the same bundled R.mipmap.head image in place of a per-draft picture. Clicks go to an optional
 * OnItemClickListener along with the row's bound position.
 */
package com.evdefen.club.Controller.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Model.entity.Entity.DraftsEntity;
import com.evdefen.club.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DraftsAdapter extends RecyclerView.Adapter<DraftsAdapter.ViewHolder> {

    /**
     * The empty initial list is replaced by the constructor argument, which may be null.
     * getItemCount treats null as zero rows.
     */
    private List<DraftsEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public DraftsAdapter(Context context, List<DraftsEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_drafts, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Stores the position as the item view's tag, so code that holds only the view can find
        // out which row it shows.
        holder.itemView.setTag(position);
        holder.item_drafts_textView_Title.setText(list.get(position).getTitle());
        holder.item_drafts_textView_type.setText(list.get(position).getType());
        holder.item_drafts_textView_time.setText(list.get(position).getTime());
        RequestOptions options1 = new RequestOptions();
        // Skips the disk cache, rounds corners with radius 10, and uses a fixed target of 250 by
        // 200 pixels rather than dp.
        options1.diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.zhanweitu_image)//占位符
                .error(R.mipmap.zhanweitu_image)//错误占位符
                .transform(new RoundedCornersTransformation(10, 0))
                .override(250, 200);
        Glide.with(context).load(R.mipmap.head).apply(options1).into(holder.item_drafts_imageView_car);
        // The handler is attached only if a listener exists at bind time. It reports
        // holder.itemView together with the position captured at that bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_drafts_imageView_car)
        ImageView item_drafts_imageView_car;
        @BindView(R.id.item_drafts_textView_Title)
        TextView item_drafts_textView_Title;
        @BindView(R.id.item_drafts_textView_time)
        TextView item_drafts_textView_time;
        @BindView(R.id.item_drafts_textView_type)
        TextView item_drafts_textView_type;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
