/*
 * Lists user search results, one row per YhlistBean: an avatar loaded by Glide, a title, a
 * subtitle and a club line. Binding copies text from the bean, builds the avatar address from a
 * fixed base path plus the bean's image value, and, only when a listener has been set, attaches a
 * click handler that passes the row view and its position. The view fields come from the
 * ButterKnife binding class for this holder.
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
import com.evdefen.club.Model.entity.SearchUserEntity;
import com.evdefen.club.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * The constructor overwrites this empty list with its argument, which may be null.
     */
    private List<SearchUserEntity.YhlistBean> list = new ArrayList<SearchUserEntity.YhlistBean>();

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SearchUserAdapter(Context context, List<SearchUserEntity.YhlistBean> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Stores the bind-time position on the row view.
        holder.itemView.setTag(position);
        holder.tv_search_user_title.setText(list.get(position).getYhmc());
        holder.tv_search_user_subtitle.setText(list.get(position).getGxqm());
        holder.tv_search_user_club.setText("所属俱乐部："+list.get(position).getJlbmc());
        RequestOptions options = new RequestOptions();
        //缓存策略
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCornersTransformation(100, 0))
                .placeholder(R.mipmap.zhanweitu_image)
                .error(R.mipmap.zhanweitu_image);
        // The bean's image value is concatenated directly, so a null value yields "null" at the
        // end of the address.
        String imageUrl = "https://img.example/upload/" + list.get(position).getYhtx();
        // The request follows the context's lifecycle, and binding a recycled row replaces the
        // earlier request for the same ImageView.
        Glide.with(context).load(imageUrl)
                .apply(options)
                .into(holder.iv_item_search_userLog);
        // The click handler is attached only when a listener already exists at bind time; it
        // reports the position captured when the row was bound.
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
        // Returns zero rows when the list is null.
        return list == null ? 0 : list.size();
    }

    /**
     * Fields are assigned by ButterKnife.bind from the annotated ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_search_user_title)
        TextView tv_search_user_title;
        @BindView(R.id.tv_search_user_club)
        TextView tv_search_user_club;
        @BindView(R.id.iv_item_search_userLog)
        ImageView iv_item_search_userLog;
        @BindView(R.id.tv_search_user_subtitle)
        TextView tv_search_user_subtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
