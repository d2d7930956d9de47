/*
 * Shows system notifications from SystemNotificationEntity: the club avatar cropped to a circle,
 * the club name, the push time, the title, the body and an activity cover image. Both images load
 * asynchronously through Glide, and the rows have no click handling. The list is held by
 * reference.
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
import com.evdefen.club.Model.entity.Entity.SystemNotificationEntity;
import com.evdefen.club.R;

import java.util.List;

/**
 * Description: 系统通知：俱乐部头像、名称、时间，通知标题、内容和活动封面。
 */
public class SystemNotificationAdapter extends RecyclerView.Adapter<SystemNotificationAdapter.ViewHolder> {
    private Context mContext;
    private List<SystemNotificationEntity> mList;

    public SystemNotificationAdapter(Context context, List<SystemNotificationEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.system_notification_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SystemNotificationEntity entity = mList.get(position);
        // Only the club avatar is cropped to a circle.
        Glide.with(mContext).load(entity.getJlbtx()).apply(RequestOptions.circleCropTransform()).into(holder.jlbtx);
        holder.jlbmc.setText(entity.getJlbmc());
        holder.tssj.setText(entity.getTssj());
        holder.tszt.setText(entity.getTszt());
        holder.tsnr.setText(entity.getTsnr());
        // The activity cover is loaded as it is, with no transformation.
        Glide.with(mContext).load(entity.getHdfmt()).into(holder.hdfmt);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the caller's list, so the caller must notify the adapter
        // after changing it.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView jlbtx;
        TextView jlbmc;
        TextView tssj;
        TextView tszt;
        TextView tsnr;
        ImageView hdfmt;

        ViewHolder(View view) {
            super(view);
            jlbtx = view.findViewById(R.id.jlbtx);
            jlbmc = view.findViewById(R.id.jlbmc);
            tssj = view.findViewById(R.id.tssj);
            tszt = view.findViewById(R.id.tszt);
            tsnr = view.findViewById(R.id.tsnr);
            hdfmt = view.findViewById(R.id.hdfmt);
        }
    }
}
