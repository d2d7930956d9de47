/*
 * Lays out a strip of round member avatars from a list of maps, loading each entry's "yhtx" image
 * through Glide. When the list holds more than three entries, the first cell shows a fixed
 * club_moner image and each later cell shows the entry before its position. Taps are reported
 * through a ClubAffiliatedAdapter.OnItemClickListener, together with the cell's position.
 */
package com.evdefen.club.Controller.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.R;

import java.util.ArrayList;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ClubDetaile_Adapter extends RecyclerView.Adapter<ClubDetaile_Adapter.ViewHolder> {
    ArrayList<Map<String, Object>> ssjlb_list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private   ClubAffiliatedAdapter.OnItemClickListener onItemClickListener;
    /**
     * Takes the listener type declared in ClubAffiliatedAdapter. Set it before binding, because a
     * cell gets a click handler only when the listener is non-null.
     */
    public   void setOnItemClickListener(ClubAffiliatedAdapter.OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public ClubDetaile_Adapter(Context context, ArrayList<Map<String, Object>> ssjlb_list) {
        this.context = context;
        this.ssjlb_list = ssjlb_list;

      

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClubDetaile_Adapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_club_detaile, parent, false));

    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(ClubDetaile_Adapter.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.club_affiliatedBg.setTag(null);
        RequestOptions options2 = new RequestOptions();
        options2.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanweitu_image) .override(DisplayUtil.dip2px(context,60),DisplayUtil.dip2px(context,60)) .error(R.mipmap.zhanweitu_image).transform(new RoundedCornersTransformation(120, 0));
        // Example with 5 entries: position 0 shows club_moner and positions 1 to 4 show entries 0
        // to 3, because the item count stays at the list size. With 3 or fewer entries, position p
        // shows entry p.
        if (ssjlb_list.size() > 3) {

            if (position==0){
                Glide.with(context).load(R.mipmap.club_moner).apply(options2).into(holder.club_affiliatedBg);
            }else{
                Glide.with(context).load(ssjlb_list.get(position-1).get("yhtx").toString()).apply(options2).into(holder.club_affiliatedBg);
            }
        } else {
            Glide.with(context).load(ssjlb_list.get(position).get("yhtx").toString()).apply(options2).into(holder.club_affiliatedBg);

        }

        if(onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported position is the cell index, which in the shifted layout is one
                    // more than the entry index.
                    onItemClickListener.onItemClick(v,position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // The constructor replaces the empty default with the caller's list, so a null argument
        // fails here.
        return ssjlb_list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView club_affiliatedBg;


        public ViewHolder(View view) {
            super(view);
            club_affiliatedBg = view.findViewById(R.id.item_clubDynamic_NiceImageView_useLog);




        }

    }

}
