/*
 * Binds a list of ContactModel entries to a RecyclerView and shows an index header above the first
 * contact of each group. Grouping compares getIndex() with the previous contact, so the list must
 * already be ordered by that value for groups to stay together. Each row's image URL is first
 * passed through the proxy obtained from MyApplication, and Glide then loads it into a rounded 60
 * dp square. Clicks reach the caller only through an OnItemClickListener registered with
 * setOnItemClickListener before rows are bound.
 */
package com.evdefen.club.Controller.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.Model.entity.ContactModel;
import com.evdefen.club.R;
import com.evdefen.club.View.MyApplication;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactsViewHolder> {
    private static final String TAG = "ContactsAdapter";
    private List<ContactModel> contacts;
    /**
     * Used for the proxy lookup, the dp conversion and the Glide requests.
     */
    Context mcontext;

    public ContactsAdapter(Context context, List<ContactModel> contacts) {
        this.contacts = contacts;
        this.mcontext = context;
    }

    @Override
    public ContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is given, so the layout_ attributes on the item's root element are not
        // resolved against the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layaout_item_contacts, null);
        return new ContactsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ContactsViewHolder holder, final int position) {
        ContactModel contact = contacts.get(position);

        // The listener is read at bind time. A listener set later reaches a row only when that row
        // is bound again, and it receives the position captured here.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
        // Resolved once before the branch, so both branches load the same proxied address.
        String proxyUrl = MyApplication.getProxy(mcontext).getProxyUrl(contact.getUrl());
        // Example with indexes A, A, B: position 0 always shows a header, position 1 hides it
        // because it matches the A above, and position 2 shows it because B differs. The previous
        // contact's getIndex() must not be null, or equals throws.
        if (position == 0 || !contacts.get(position - 1).getIndex().equals(contact.getIndex())) {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(contact.getId());
            holder.tvName.setText(contact.getName());
            holder.tv_name2.setText(contact.getJj());
            // Both branches build identical options (radius 30, 60 dp square target), so a change
            // to one must be repeated in the other.
            RequestOptions options1 = new RequestOptions();
            options1.diskCacheStrategy(DiskCacheStrategy.ALL)//缓存图片
                    .placeholder(R.mipmap.zhanweitu_image)//占位符
                    .error(R.mipmap.zhanweitu_image)//错误占位符
                    .transform(new RoundedCornersTransformation(30, 0))
                    .override(DisplayUtil.dip2px(mcontext, 60), DisplayUtil.dip2px(mcontext, 60));
            Glide.with(mcontext).load(proxyUrl).apply(options1).into(holder.image);
        } else {
            // GONE rather than INVISIBLE, so a recycled row that had a header gives that space
            // back.
            holder.tvIndex.setVisibility(View.GONE);
            holder.tvName.setText(contact.getName());
            holder.tv_name2.setText(contact.getJj());
            RequestOptions options1 = new RequestOptions();
            options1.diskCacheStrategy(DiskCacheStrategy.ALL)//缓存图片
                    .placeholder(R.mipmap.zhanweitu_image)//占位符
                    .error(R.mipmap.zhanweitu_image)//错误占位符
                    .transform(new RoundedCornersTransformation(30, 0))
                    .override(DisplayUtil.dip2px(mcontext, 60), DisplayUtil.dip2px(mcontext, 60));
            Glide.with(mcontext).load(proxyUrl).apply(options1).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Looks up the child views once per inflated item view, so later binds reuse them.
     */
    class ContactsViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;
        ImageView ivAvatar;
        ImageView image;
        TextView tvName;
        TextView tv_name2;

        ContactsViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            image = itemView.findViewById(R.id.image);
            tvName = itemView.findViewById(R.id.tv_name);
            tv_name2 = itemView.findViewById(R.id.tv_name2);

        }
    }

    /**
     * Null until setOnItemClickListener is called. While it is null, bound rows get no click
     * handler.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the clicked item view and the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
