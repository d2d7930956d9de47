/*
 * Binds club post cards for a staggered feed from a list of ClubDynamicEntity objects. Each card
 * gets a background image view of random height, a fixed logo image, a title, a name, a count, a
 * pinned marker and a heart icon. onBindViewHolder sets each of these views from the entity at the
 * bound position. A tap on a card is passed to the listener from setOnItemClickListener, together
 * with the card's view and position.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.view.NiceImageView;
import com.evdefen.club.Model.entity.Entity.ClubDynamicEntity;
import com.evdefen.club.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ClubDynamicAdapter extends RecyclerView.Adapter<ClubDynamicAdapter.ClubDynamicHolder> {
    private List<ClubDynamicEntity> list;
    private Context mContext;
    private  OnItemClickListener onItemClickListener;
    /**
     * Set this before cards bind, because onBindViewHolder adds a click handler only when a
     * listener is present.
     */
    public   void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
}
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Stores the caller's list as given; a null list yields zero items.
     */
    public ClubDynamicAdapter(List<ClubDynamicEntity> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public ClubDynamicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClubDynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_club_dynamic, parent, false));

    }


    @Override
    public void onBindViewHolder(@NonNull final ClubDynamicHolder clubDynamicHolder, final int position) {
        clubDynamicHolder.itemView.setTag(position);
        // A new height is drawn on every bind, so the same post can come back with a different
        // height after scrolling.
        ViewGroup.LayoutParams layoutParams = clubDynamicHolder.item_clubDynamic_imageView_BG.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 随机高度，形成错落的瀑布流效果
        layoutParams.height = (int) (1 + Math.random()*10) * 100;
        // The (int) cast applies to 1 + Math.random()*10 before the multiplication, so the height
        // is a whole number of hundreds from 100 to 1000 pixels. A random value of 0.37 gives 4.7,
        // which is cut to 4, giving 400.
        clubDynamicHolder.item_clubDynamic_imageView_BG.setLayoutParams(layoutParams);
        RequestOptions optionsBG = new RequestOptions();
               optionsBG.diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.zhanweitu_image)
                        .error       (R.mipmap.zhanweitu_image)
                        .transform (new RoundedCornersTransformation(10, 0));

        // The logo uses no disk caching and is decoded at 100×100 pixels. The same bundled log
        // image is loaded on every card.
        RequestOptions optionsLogo   = new RequestOptions();
        optionsLogo .diskCacheStrategy(DiskCacheStrategy.NONE);
        optionsLogo.placeholder(R.mipmap.zhanweitu_image)
             .error(R.mipmap.zhanweitu_image)
             .override(100,100);
        clubDynamicHolder.item_clubDynamic_NiceImageView_useLog.setTag(null);
        Glide.with(mContext).load(R.mipmap.log).apply(optionsLogo).into(clubDynamicHolder.item_clubDynamic_NiceImageView_useLog);
        clubDynamicHolder.item_clubDynamic_textView_Title.setText(list.get(position).getTitle());
        clubDynamicHolder.item_clubDynamic_textView_name.setText(list.get(position).getName());
        clubDynamicHolder.item_clubDynamic_textView_collectionNumber.setText(list.get(position).getNum());
        // "1".equals(...) is null-safe: a null or any other imgTop hides the pinned marker, and
        // GONE also frees its space.
        if ("1".equals(list.get(position).getImgTop())) {
            clubDynamicHolder.item_clubDynamic_imageView_top.setVisibility(View.VISIBLE);
            clubDynamicHolder.item_clubDynamic_imageView_top.setBackgroundResource(R.mipmap.top);
        } else {
            clubDynamicHolder.item_clubDynamic_imageView_top.setVisibility(View.GONE);
        }
        // A start value of "1" shows the heart background; any other value, null included, shows
        // ic_launcher instead.
        if ("1".equals (list.get(position).getStart())) {
            clubDynamicHolder.item_clubDynamic_imageView_heart.setBackgroundResource(R.mipmap.heart);
        } else {
            clubDynamicHolder.item_clubDynamic_imageView_heart.setBackgroundResource(R.mipmap.ic_launcher);
        }
        if(onItemClickListener!=null){
            clubDynamicHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the holder's itemView and the position captured when the card was
                    // bound.
                    onItemClickListener.onItemClick(clubDynamicHolder.itemView,position);
                }
            });
        }

    }

       @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    static  class ClubDynamicHolder extends RecyclerView.ViewHolder {
       ImageView item_clubDynamic_imageView_BG, item_clubDynamic_imageView_top, item_clubDynamic_imageView_heart;
        NiceImageView item_clubDynamic_NiceImageView_useLog;
        TextView item_clubDynamic_textView_Title, item_clubDynamic_textView_name, item_clubDynamic_textView_collectionNumber;


        public ClubDynamicHolder(View view) {
            super(view);
            item_clubDynamic_imageView_BG = view.findViewById(R.id.item_clubDynamic_imageView_BG);
            item_clubDynamic_imageView_top = view.findViewById(R.id.item_clubDynamic_imageView_top);
            item_clubDynamic_imageView_heart = view.findViewById(R.id.item_clubDynamic_imageView_heart);
            item_clubDynamic_textView_Title = view.findViewById(R.id.item_clubDynamic_textView_Title);
            item_clubDynamic_NiceImageView_useLog = view.findViewById(R.id.item_clubDynamic_NiceImageView_useLog);
            item_clubDynamic_textView_name = view.findViewById(R.id.item_clubDynamic_textView_name);
            item_clubDynamic_textView_collectionNumber = view.findViewById(R.id.item_clubDynamic_textView_collectionNumber);


        }



    }

}
