/*
 * A RecyclerView adapter that binds Beauty records to cards with a cover image, an avatar, names,
 * a play marker and a like toggle with a count. Tapping the toggle flips it at once and then posts
 * a like or unlike request. Only a successful response changes the shown count, the like list and
 * the Beauty object, so a later rebind shows the new state. Row taps go to the
 * OnItemClickListener, which must be set before a row is clicked. Avatar taps open
 * PersonalHomepageActivity for that user.
 */
package com.evdefen.club.Controller.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Model.entity.Beauty;
import com.evdefen.club.R;
import com.evdefen.club.View.MyApplication;
import com.evdefen.club.View.my.PersonalHomepageActivity;
import com.jaren.lib.view.LikeView;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class BeautyAdapter extends RecyclerView.Adapter<BeautyAdapter.BeautyViewHolder>  {
    private Context mContext;
    /**
     * This list is held by reference, so changes made by the caller show after the caller notifies
     * the adapter.
     */
    private List<Beauty> data;
    /**
     * One dzsl per row position, set on each bind; Like and NoLike change the row's entry.
     */
    List<Integer> like = new ArrayList<Integer>();
    public BeautyAdapter(List<Beauty> data, Context context) {
        this.data = data;
        this.mContext = context;
    }
// 点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);    // 点击
        void onItemLongClick(View view);              // 长按
    }

    /**
     * This listener is dereferenced without a null check in the row click handler.
     */
    OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public BeautyAdapter.BeautyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The view is inflated against the parent without attaching it, because RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beauty_item, parent, false);
        return new BeautyViewHolder(view);
    }

    @Override
    @SuppressLint("CheckResult")
        public void onBindViewHolder(@NotNull final BeautyAdapter.BeautyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            final Beauty beauty = data.get(position);
            while (like.size() <= position) like.add(0);
            // This overwrites the slot with the record's dzsl, so each bind puts the entry back in
            // step with the model. That is why Like and NoLike also update the Beauty object.
            like.set(position, beauty.getDzsl());
            // The cover and error states use one placeholder image. dontAnimate stops a recycled
            // card from fading in its new image.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .error(R.mipmap.zhanweitu_image)
                    .placeholder(R.mipmap.zhanweitu_image)
                    .dontAnimate()
                    .override(0, beauty.getWidth());

            // The count is shown as plain digits, which Like and NoLike later parse back with
            // Integer.parseInt.
            holder.dzsl.setText(beauty.getDzsl()+"");
            // The cover URL goes through the application's proxy object before Glide loads it. The
            // avatar below loads its URL directly.
            String proxyUrl = MyApplication.getProxy(mContext).getProxyUrl(beauty.getFurl());
        Glide.with(mContext)
                .load(proxyUrl)
                .apply(options)
                .into(holder.beautyImage);
        // A dianzanflag of 0 means not liked; any other value shows the toggle as checked.
        if(beauty.getDianzanflag()==0)
            holder.lv.setChecked(false);
        else holder.lv.setChecked(true);
        // The avatar is scaled to 60dp square and rounded with a corner radius of 120 px and no
        // margin.
        RequestOptions options2 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .error(R.mipmap.zhanweitu)
                .placeholder(R.mipmap.zhanweitu)
                .transform(new RoundedCornersTransformation(120,0))
                .override(DisplayUtil.dip2px(mContext,60f), DisplayUtil.dip2px(mContext,60f));
            Glide.with(mContext)
                    .load(beauty.getYhtx())
                    .apply(options2)
                    .into(holder.item_clubDynamic_NiceImageView_useLog);
            holder.nameTv.setText(beauty.getName());

            holder.recycler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click passes the position captured at bind time, not a position looked
                    // up when the click happens.
                    mItemClickListener.onItemClick(v, position);
                }
            });
            holder.lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle changes state first, and the new state picks the request, so a
                    // tap on a checked view sends NoLike. If the request fails, the view stays
                    // toggled and the count does not change.
                    holder.lv.toggle();
                    if(holder.lv.isChecked()==true)
                        Like(beauty, holder.dzsl,position);
                    else NoLike(beauty,holder.dzsl,position);
                }
            });
            holder.item_clubDynamic_NiceImageView_useLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(mContext,PersonalHomepageActivity.class);
                    intent.putExtra("yhid",beauty.getYhid());
                    mContext.startActivity(intent);
                }
            });
            holder.item_clubDynamic_textView_name.setText(beauty.getYhmc());
            if(beauty.getDtlx().equals("0")){
                holder.play.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the play icon's space, so cards of both kinds
                // keep the same layout.
                holder.play.setVisibility(View.INVISIBLE);
            }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The holder looks up each child view once, when it is created, so binds do no view lookups.
     */
    static
    class BeautyViewHolder extends RecyclerView.ViewHolder {
        ImageView beautyImage;
        TextView nameTv;
        ImageView item_clubDynamic_NiceImageView_useLog;
        TextView dzsl;

        LikeView lv;
        TextView item_clubDynamic_textView_name;
        RelativeLayout recycler;
        ImageView play;
        BeautyViewHolder(View itemView) {
            super(itemView);
            beautyImage=itemView.findViewById(R.id.item_clubDynamic_imageView_BG);
            item_clubDynamic_NiceImageView_useLog=itemView.findViewById(R.id.item_clubDynamic_NiceImageView_useLog);
            dzsl=itemView.findViewById(R.id.item_clubDynamic_textView_collectionNumber);
            item_clubDynamic_textView_name=itemView.findViewById(R.id.item_clubDynamic_textView_name);
            nameTv=itemView.findViewById(R.id.item_clubDynamic_textView_Title);
            recycler=itemView.findViewById(R.id.recycler);
            lv=itemView.findViewById(R.id.lv);
            play=itemView.findViewById(R.id.play);
        }
    }
    /**
     * This sends a like for one record as a JSON body. TOKEN and YHID come from stored
     * preferences, with "" when absent, and ZZID and ZZMC come from the record's author. The
     * response body is not checked: any successful response counts.
     */
    public void Like(final Beauty beauty, final TextView collectionTextView, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", SPUtils.get(mContext, "token", ""));
        map.put("YHID", SPUtils.get(mContext, "yhid", ""));
        map.put("JLID", beauty.getJlid());
        map.put("ZZID", beauty.getYhid());
        map.put("ZZMC", beauty.getYhmc());
        map.put("DZLX", "2");
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl("https://club.example/pub/dzxx/dianzan")
                        .addParamJson(String.valueOf(new JSONObject(map)))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        info.getRetDetail();
                        // This adds one to the count shown in the TextView the request was sent
                        // from, so text "12" becomes "13". The same change then goes to the
                        // position's like entry and the record, and the flag is set to 1.
                        collectionTextView.setText("" + (Integer.parseInt(collectionTextView.getText().toString()) + 1));
                        like.set(position,like.get(position)+1);
                        beauty.setDzsl(beauty.getDzsl() + 1);
                        beauty.setDianzanflag(1);
                    }

                    // On failure nothing is undone or changed.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }

    /**
     * This is the unlike counterpart of Like. The body holds only the token, user, record and
     * DZLX, and success takes one from each count and sets the flag to 0.
     */
    public void NoLike(Beauty beauty, final TextView collectionTextView, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", SPUtils.get(mContext, "token", ""));
        map.put("YHID", SPUtils.get(mContext, "yhid", ""));
        map.put("JLID", beauty.getJlid());
        map.put("DZLX", "2");
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl("https://club.example/pub/dzxx/qxdz")
                        .addParamJson(String.valueOf(new JSONObject(map)))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        info.getRetDetail();
                        // For example, text "13" becomes "12". No floor is applied, so a shown
                        // count of 0 would become -1.
                        collectionTextView.setText("" + (Integer.parseInt(collectionTextView.getText().toString()) - 1));
                        like.set(position,like.get(position)-1);
                        beauty.setDzsl(beauty.getDzsl() - 1);
                        beauty.setDianzanflag(0);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }
}
