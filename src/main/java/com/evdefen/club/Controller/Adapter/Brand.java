/*
 * A RecyclerView adapter that shows a grid or list of names with pictures. Names come from the
 * CityBean list, and pictures come from the "pic" entry at the same index of a second list, so
 * that list must have at least as many entries. The adapter itself is the click listener for every
 * item view. Each bind stores the row's position in the view's tag, and onClick reads that tag
 * back to report the tapped row.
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
import com.evdefen.club.Model.entity.CityBean;
import com.evdefen.club.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Brand extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<CityBean> cityBeanList;
    /**
     * The empty list made here is always replaced by the constructor's argument.
     */
    ArrayList<Map<String, String>> list = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(View view, int data);
    }

    private OnItemClickListener mOnItemClickListener = null;    //声明对象

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The cast works only because onBindViewHolder has put an Integer position in the tag
            // of every item view.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public Brand(Context context, List<CityBean> cityBeanList, ArrayList<Map<String, String>> list) {
        this.mContext = context;
        this.cityBeanList = cityBeanList;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        // The listener is attached once per created view, not on each bind; the tag set in
        // onBindViewHolder tells it which row a recycled view holds.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).name.setText(cityBeanList.get(position).getName());
        Glide.with(mContext).load(list.get(position).get("pic")).into(((MyViewHolder) holder).imageView);
        // The tag is rewritten on every bind, so a recycled view reports its current position and
        // not the one it held before.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null CityBean list is treated as empty, so the adapter shows no rows and never calls
        // onBindViewHolder.
        if (cityBeanList != null) {
            return cityBeanList.size();
        } else {
            return 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
