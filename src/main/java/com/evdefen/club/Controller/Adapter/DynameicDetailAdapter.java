/*
 * Builds comment rows for an AdapterView from string-keyed maps. Each row shows the author, text,
 * time and avatar, a horizontal strip of attachment images, and an optional reply summary. getView
 * fills a new or recycled row, gives the strip a ClubAffiliatedAdapter over the row's "plfjlist",
 * and wires two clicks: the reply summary opens CommentsActivity with the comment's fields, and
 * the pl icon opens a bottom text popup. When that popup closes with non-empty text, Reply posts
 * it as JSON, together with the token and user id read through SPUtils and the hdid given to the
 * constructor, then shows a toast with the server's message.
 */
package com.evdefen.club.Controller.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.view.CustomEditTextBottomPopup;
import com.evdefen.club.Model.entity.Entity.uploadGrtxEntity;
import com.evdefen.club.R;
import com.evdefen.club.View.HomePage.CommentsActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONObject;

public class DynameicDetailAdapter extends BaseAdapter {
    private ArrayList<Map<String, Object>> mList;
    private LayoutInflater mInflater;
    /**
     * Sent to CommentsActivity as the "jlid" extra and to the reply request as HDID.
     */
    String hdid;
    Context mcontext;

    public DynameicDetailAdapter(Context context, ArrayList<Map<String, Object>> list, String hdids) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mcontext = context;
        hdid = hdids;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    @SuppressLint("CheckResult")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its nine children looked up. A recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dynameic_item, parent, false);
            holder.avatar = convertView.findViewById(R.id.avatar);
            holder.pl = convertView.findViewById(R.id.pl);
            holder.name = convertView.findViewById(R.id.name);
            holder.comment = convertView.findViewById(R.id.comment);
            holder.time = convertView.findViewById(R.id.time);
            holder.recycler_view = convertView.findViewById(R.id.recycler_view);
            holder.hfmc = convertView.findViewById(R.id.hfmc);
            holder.hfnum = convertView.findViewById(R.id.hfnum);
            holder.hf = convertView.findViewById(R.id.hf);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each row map needs non-null values for yhmc, plnr, plsj, yhtx, hfmc, hfgs and plfjlist,
        // and the click handlers also read plid and yhid. A missing value throws
        // NullPointerException, and a plfjlist that is not an ArrayList throws ClassCastException.
        holder.name.setText(mList.get(position).get("yhmc").toString());
        holder.comment.setText(mList.get(position).get("plnr").toString());
        holder.time.setText(mList.get(position).get("plsj").toString());
        // The avatar uses corner radius 120 on a 60 dp square target.
        RequestOptions options1 = new RequestOptions();
        options1.diskCacheStrategy(DiskCacheStrategy.ALL) //缓存图片
                .placeholder(R.mipmap.zhanweitu)//占位符
                .error(R.mipmap.zhanweitu)//错误占位符
                .transform(new RoundedCornersTransformation(120, 0))
                .override(DisplayUtil.dip2px(mcontext, 60), DisplayUtil.dip2px(mcontext, 60));
        Glide.with(mcontext).load((mList.get(position).get("yhtx")).toString()).apply(options1).into(holder.avatar);//带圆角
        // An empty attachment list hides the strip. The strip still gets a fresh adapter below, so
        // a recycled row never keeps showing the previous row's images.
        if (((ArrayList<Map<String, Object>>) mList.get(position).get("plfjlist")).size() == 0) {
            holder.recycler_view.setVisibility(View.GONE);
        } else {
            holder.recycler_view.setVisibility(View.VISIBLE);
        }
        // A single-span staggered grid in horizontal orientation lays the attachments out left to
        // right. A new manager and a new adapter are created on every bind.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        holder.recycler_view.setLayoutManager(gridLayoutManager);
        ClubAffiliatedAdapter adapter = new ClubAffiliatedAdapter(mcontext, (ArrayList<Map<String, Object>>) mList.get(position).get("plfjlist"));
        // Example: an hfmc of "" has length 0, so the whole reply block hf becomes GONE. Any other
        // text shows it.
        if (mList.get(position).get("hfmc").toString().length() == 0) {
            holder.hf.setVisibility(View.GONE);
        } else {
            holder.hf.setVisibility(View.VISIBLE);
        }
        holder.recycler_view.setAdapter(adapter);
        holder.hfmc.setText(mList.get(position).get("hfmc").toString());
        // The hfgs value is set between fixed text and followed by " >", e.g. hfgs 3 shows 3
        // inside that wording.
        holder.hfnum.setText("共" + mList.get(position).get("hfgs").toString() + "条回复" + " >");
        // Both listeners are replaced on every bind, so a recycled row acts on the position it was
        // most recently bound to.
        holder.hf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every extra is a string, and flag is the literal "0". mcontext must be able to
                // start an activity, as an Activity context can.
                Intent intent = new Intent(mcontext, CommentsActivity.class);
                intent.putExtra("plid", mList.get(position).get("plid").toString());
                intent.putExtra("yhtx", mList.get(position).get("yhtx").toString());
                intent.putExtra("jlid", hdid);
                intent.putExtra("yhmc", mList.get(position).get("yhmc").toString());
                intent.putExtra("plsj", mList.get(position).get("plsj").toString());
                intent.putExtra("plnr", mList.get(position).get("plnr").toString());
                intent.putExtra("yhid", mList.get(position).get("yhid").toString());
                intent.putExtra("flag", "0");
                mcontext.startActivity(intent);
            }
        });
        holder.pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is made for each tap, and the callback keeps this instance so its
                // text can be read when it closes.
                CustomEditTextBottomPopup textBottomPopup = new CustomEditTextBottomPopup(mcontext);
                new XPopup.Builder(mcontext)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {
                                // A popup dismissed with empty text sends nothing. getComment must
                                // not return null, or isEmpty throws.
                                String com = textBottomPopup.getComment();
                                if (!com.isEmpty()) {
                                    Reply(com, position);
                                }
                            }
                        })
                        .asCustom(textBottomPopup)
                        .show();
            }
        });
        return convertView;
    }

    /**
     * Filled once per inflated row and reused through the view tag.
     */
    private static class ViewHolder {
        ImageView avatar, pl;
        TextView name, time, comment, hfmc, hfnum;
        RecyclerView recycler_view;
        LinearLayout hf;
    }

    /**
     * 适配器里的适配器
     */
    public class ClubAffiliatedAdapter extends RecyclerView.Adapter<ClubAffiliatedAdapter.ViewHolder> {
        /**
         * Replaced by the constructor argument. getItemCount treats a null list as zero rows.
         */
        ArrayList<Map<String, Object>> ssjlb_list = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;

        public ClubAffiliatedAdapter(Context context, ArrayList<Map<String, Object>> ssjlb_lists) {
            this.context = context;
            this.ssjlb_list = ssjlb_lists;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dynameic_recycler_item, parent, false));
        }

        @Override
        @SuppressLint("CheckResult")
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Records the bound position on the item view.
            holder.itemView.setTag(position);
            // Thumbnails use radius 10 corners on an 80 by 60 dp target. Each attachment map needs
            // a non-null "furl" value.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL)//缓存图片
                    .placeholder(R.mipmap.zhanweitu_image)//占位符
                    .error(R.mipmap.zhanweitu_image)//错误占位符
                    .transform(new RoundedCornersTransformation(10, 0))
                    .override(DisplayUtil.dip2px(context, 80), DisplayUtil.dip2px(context, 60));
            Glide.with(context).load(ssjlb_list.get(position).get("furl").toString()).apply(options).into(holder.image);

        }

        @Override
        public int getItemCount() {
            if (ssjlb_list == null) {
                return 0;
            } else {
                return ssjlb_list.size();
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
            }
        }
    }

    /**
     * Sends com as a reply to the comment at position, from the stored user id to that comment's
     * yhid, with TYPE fixed to "1". It runs from the popup's onDismiss, so position must still
     * index mList at that time.
     */
    public void Reply(String com, int position) {
        Map<String, Object> params = new HashMap<>();
        // Passes an empty default to SPUtils.get. requireNonNull throws if mcontext or the result
        // is null.
        params.put("TOKEN", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(mcontext), "token", "")));
        params.put("FROMYHID", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(mcontext), "yhid", "")));
        params.put("TOYHID", mList.get(position).get("yhid").toString());
        params.put("HDID", hdid);
        params.put("TYPE", "1");
        params.put("PLID", mList.get(position).get("plid").toString());
        params.put("HFNR", com);
        // JSONObject turns the map into one JSON body, with HFNR holding the typed text unchanged.
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://club.example/pub/hdxx/hfpl")
                .addParamJson(String.valueOf(new JSONObject(params)))
                .build();
        // Posts without blocking the caller. The result arrives in one of the two callbacks below.
        OkHttpUtil.getDefault(this).doPostAsync(
                info,
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The body must be JSON that Gson can map to uploadGrtxEntity. If msg is
                        // absent, string concatenation puts the word null after the fixed prefix
                        // in the toast.
                        uploadGrtxEntity entity = new Gson().fromJson(info.getRetDetail(), uploadGrtxEntity.class);
                        Toast.makeText(mcontext, "评论" + entity.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
}
