/*
 * Shows user search results, one map per user, as a circular avatar and a nickname. Tapping a row
 * starts PersonalHomepageActivity with that user's yhid as a string extra. A null list shows no
 * rows.
 */
package com.evdefen.club.Controller.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.R;
import com.evdefen.club.View.my.PersonalHomepageActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Description: 搜索到的用户：头像（yhtx）和昵称（yhmc）；点击打开该用户（yhid）的主页。
 */
public class SubmitRecyclerViewAdapter extends RecyclerView.Adapter<SubmitRecyclerViewAdapter.ViewHolder> {
    /**
     * Each map must hold yhtx, yhmc and yhid, and every value is read through toString.
     */
    private ArrayList<Map<String, Object>> list;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public SubmitRecyclerViewAdapter(Context context, ArrayList<Map<String, Object>> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.submit_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The avatar value is turned into a string URL and cropped to a circle by Glide.
        Glide.with(mContext).load(list.get(position).get("yhtx").toString())
                .apply(RequestOptions.circleCropTransform()).into(holder.imageview);
        holder.name.setText(list.get(position).get("yhmc").toString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is started from the Context given to the constructor, and the extra
                // carries the clicked user's yhid as a string.
                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                intent.putExtra("yhid", list.get(position).get("yhid").toString());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageview;
        TextView name;

        ViewHolder(View view) {
            super(view);
            imageview = view.findViewById(R.id.imageview);
            name = view.findViewById(R.id.name);
        }
    }
}
