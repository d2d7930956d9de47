/*
 * Shows a RecyclerView of club cards, each bound from a map in ssjlb_list: a cover image, a round
 * avatar, a name, a member count and a horizontal strip of member avatars. onBindViewHolder
 * rebuilds the card from the map at its position, including a new ClubDetaile_Adapter over the
 * card's "jlbyh" list. Taps take two paths. An avatar in the strip opens ClubPersonnel with the
 * card's "jlbid", while a tap on the card itself goes to the listener from setOnItemClickListener,
 * if one was set before binding.
 */
package com.evdefen.club.Controller.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.evdefen.club.Controller.view.SpacesItemDecoration;
import com.evdefen.club.R;
import com.evdefen.club.View.club.ClubPersonnel;

import java.util.ArrayList;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ClubAffiliatedAdapter extends RecyclerView.Adapter<ClubAffiliatedAdapter.ViewHolder> {
    /**
     * Overwritten with each position that gets bound, so it holds the card bound most recently
     * rather than a user's choice.
     */
    int selectedPosition = 0;
    ArrayList<Map<String, Object>> ssjlb_list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private   OnItemClickListener onItemClickListener;
    /**
     * Call this before cards are bound, because onBindViewHolder attaches the card click handler
     * only when a listener is already present.
     */
    public   void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public interface OnItemClickListener{
         void onItemClick(View view,int position);

     }
    /**
     * Keeps the caller's list itself; a null list gives zero items through getItemCount.
     */
    public ClubAffiliatedAdapter(Context context, ArrayList<Map<String, Object>> ssjlb_list) {
        this.context = context;
        this.ssjlb_list = ssjlb_list;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClubAffiliatedAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_club_affiliated, parent, false));

    }

    @Override
    public void onBindViewHolder(ClubAffiliatedAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        selectedPosition = position;

        holder.club_affiliated_recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // reverseLayout is true, so the strip starts from its end side. This manager is the last
        // one set below, so it decides the strip's layout.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A recycled card already has its spacing; a second decoration would widen the gaps.
        if (holder.club_affiliated_recyclerView.getItemDecorationCount() == 0)
            holder.club_affiliated_recyclerView.addItemDecoration(new SpacesItemDecoration(15, 10));
        holder.club_affiliated_recyclerView.setLayoutManager(manager);
        holder.club_affiliated_recyclerView.setNestedScrollingEnabled(false);
        holder.club_affiliated_recyclerView.setHasFixedSize(true);
        // "jlbyh" must hold an ArrayList of maps. The field is reassigned here, so afterwards it
        // points to the strip adapter of the last card bound.
        clubDetaile_adapter = new ClubDetaile_Adapter(context, (ArrayList<Map<String, Object>>) ssjlb_list.get(position).get("jlbyh"));
        holder.club_affiliated_recyclerView.setAdapter(clubDetaile_adapter);
        clubDetaile_adapter.setOnItemClickListener(new ClubAffiliatedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position1) {
                Intent intent = new Intent(context, ClubPersonnel.class);
                intent.putExtra("jlbid",ssjlb_list.get(position).get("jlbid").toString());
               context.startActivity(intent);

            }
        });
        // If no listener is set at bind time, this bind adds no card click handler.
        if(onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v,position);
                }
            });
        }
        // Cover image: no disk caching, a corner radius of 10, and the placeholder shown both
        // while loading and on error.
        RequestOptions options = new RequestOptions();
        options
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.zhanweitu_image)
                .error(R.mipmap.zhanweitu_image)
                .transform(new RoundedCornersTransformation(10, 0));
        Glide.with(context).load(ssjlb_list.get(position).get("jlbfm").toString()).apply(options).into(holder.title_image);

        RequestOptions options2 = new RequestOptions();
        // Avatar: decoded at the size DisplayUtil.dip2px returns for 60, with a corner radius of
        // 120, and both source and result kept in the disk cache.
        options2.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanweitu_image) .override(DisplayUtil.dip2px(context,60),DisplayUtil.dip2px(context,60)) .error(R.mipmap.zhanweitu_image).transform(new RoundedCornersTransformation(120, 0));
        Glide.with(context).load(ssjlb_list.get(position).get("jlbtx").toString()).apply(options2).into(holder.image);
        // yhcount, jlbmc, jlbfm and jlbtx are each read through toString(), so all four must be
        // non-null. A yhcount of 8 shows 8位车友.
        holder.textview.setText(ssjlb_list.get(position).get("yhcount").toString() + "位车友");
        holder.title_name.setText(ssjlb_list.get(position).get("jlbmc").toString());
    }
    ClubDetaile_Adapter clubDetaile_adapter;
    @Override
    public int getItemCount() {
        return ssjlb_list == null ? 0 : ssjlb_list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView title_image, image;
        TextView textview, title_name;
          RecyclerView club_affiliated_recyclerView;

        public ViewHolder(View view) {
            super(view);
            club_affiliated_recyclerView = view.findViewById(R.id.club_affiliated_recyclerView);
            title_image = view.findViewById(R.id.title_image);
            image = view.findViewById(R.id.image);
            textview = view.findViewById(R.id.textview);
            title_name = view.findViewById(R.id.title_name);
         }

    }

}
