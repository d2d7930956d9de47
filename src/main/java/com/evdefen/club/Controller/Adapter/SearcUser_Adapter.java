/*
 * Shows search results held as maps in a RecyclerView. onCreateViewHolder inflates
 * searc_activity_item, and onBindViewHolder loads a rounded cover image and sets a title for each
 * row. The cover URL comes from the map's "furl" entry and passes through the application's proxy.
 * The title comes from "hdzt". A click handler is attached to each row only if a listener was set
 * before that row was bound.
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
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.R;
import com.evdefen.club.View.MyApplication;

import java.util.ArrayList;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearcUser_Adapter extends RecyclerView.Adapter<SearcUser_Adapter.ViewHolder> {
    /**
     * Each row is a map that must have non-null "furl" and "hdzt" entries, because both are read
     * with toString.
     */
    private ArrayList<Map<String, Object>> list;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Typed as SubmitRecyclerViewAdapter's listener, so callers pass that interface to
     * setOnItemClickListener.
     */
    private SubmitRecyclerViewAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //构造函数
    public SearcUser_Adapter(Context context, ArrayList<Map<String, Object>> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setOnItemClickListener(SubmitRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        ImageView imageview;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.title)
        TextView title;

        public ViewHolder(View mainView) {
            super(mainView);
            ButterKnife.bind(this, mainView);
        }
    }

    @Override
    public SearcUser_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearcUser_Adapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.searc_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final SearcUser_Adapter.ViewHolder holder, final int position) {
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound, not looked up at
                    // click time.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        // The stored URL is handed to the application proxy, and Glide loads the address the proxy
        // returns.
        String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(list.get(position).get("furl").toString());

        RequestOptions options = new RequestOptions();
        // Disk caching is off. The image is cut to 120x60 dp, converted to pixels for the screen
        // density, with corner radius 10 and no margin.
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCornersTransformation(10, 0))
                .override(DisplayUtil.dip2px(mContext, 120), DisplayUtil.dip2px(mContext, 60))
                .placeholder(R.mipmap.zhanweitu_image)
                .error(R.mipmap.zhanweitu_image);
        Glide.with(mContext).load(proxyUrl).apply(options).into(holder.imageview);

        holder.title.setText(list.get(position).get("hdzt").toString());
        // Every row shows the same fixed time text; nothing from the map is read here.
        holder.time.setText("3'20'");
    }

    //获取数据的总条数
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }
}
