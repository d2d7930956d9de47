/*
 * Binds a list of InformationEntity conversations to rows showing a circular avatar loaded by
 * Glide, the nickname, the last message and its time. The list is held by reference, so the caller
 * changes it and notifies the adapter itself. Row taps go to an optional OnItemClickListener along
 * with the row's current adapter position.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Model.entity.Entity.InformationEntity;
import com.evdefen.club.R;

import java.util.List;

/**
 * Description: 我的消息：每个对话一行（头像、昵称、最后一条留言、时间）。
 */
public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This is the caller's list, held by reference, so the caller's later changes show here.
     */
    private List<InformationEntity> mList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public InformationAdapter(Context context, List<InformationEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.information_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        InformationEntity entity = mList.get(position);
        // circleCropTransform rounds the avatar. Glide loads it asynchronously into the recycled
        // ImageView and replaces whatever that view was showing before.
        Glide.with(mContext).load(entity.getYhtx()).apply(RequestOptions.circleCropTransform()).into(holder.yhtx);
        holder.name.setText(entity.getYhmc());
        holder.text.setText(entity.getLynr());
        holder.time.setText(entity.getJlsj());
        // A new click listener is set on every bind, so a recycled holder never keeps the handler
        // of the row it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is taken at tap time, so it stays correct after rows
                    // above this one are inserted or removed.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView yhtx;
        TextView name;
        TextView text;
        TextView time;

        ViewHolder(View view) {
            super(view);
            yhtx = view.findViewById(R.id.yhtx);
            name = view.findViewById(R.id.name);
            text = view.findViewById(R.id.text);
            time = view.findViewById(R.id.time);
        }
    }
}
