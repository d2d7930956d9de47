/*
 * Shows one post's details as a vertical list that snaps to one page at a time. getData sends the
 * stored token and user id and the "dtid" extra to the dtInfo endpoint, turns each entry of the
 * reply's "list" into a map of strings plus an "image" list of attachment maps, and hands the rows
 * to ModifyPasswordAdapter. Each page binds its author, text and counts, and nests a horizontal,
 * snapping RecyclerviewAdapter over the post's attachment URLs. Like and collect toggles flip at
 * once and send requests. Comment counts rise through an "hcm" broadcast, which the receiver
 * registered in onCreate routes to changeData for the row saved in commentPosition when the
 * comment popup was opened.
 */
package com.evdefen.club.View.Details;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Controller.view.CommentPopup;
import com.evdefen.club.Controller.view.SpacesItemDecoration;
import com.evdefen.club.R;
import com.jaren.lib.view.LikeView;
import com.lxj.xpopup.XPopup;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicMP4Activity extends AppCompatActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Static and shared. initView attaches one helper to the outer list, and each onBindViewHolder
     * replaces it with a new helper for that page's inner list, so the field holds only the most
     * recent one. Each helper stays attached to its own RecyclerView as that view's fling
     * listener.
     */
    private static PagerSnapHelper snapHelper;

    /**
     * Reassigned for each post while parsing, so after getData it holds only the last post's
     * attachment list. Each post's own list lives under that post's "image" key.
     */
    private ArrayList<Map<String, Object>> contentlist;
    /**
     * Rows handed to the adapter, one map per post. getData replaces it with a new list before
     * each request, and the adapter keeps this same list rather than a copy.
     */
    private ArrayList<Map<String, Object>> image_list;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_mp4);
        StatusBarUtil.transparencyBar(this);
        // Binding must come before initView, which uses recycler_view and iv_topLogout.
        ButterKnife.bind(this);
        // Registered before any data loads and unregistered in onDestroy. The receiver reads
        // adapter and commentPosition, which are set only after getData succeeds and after a
        // comment popup is opened.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("hcm");
        registerReceiver(commentReceiver, intentFilter);
        initView();
        getData();
    }

    private void initView() {
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        snapHelper = new PagerSnapHelper();
        // Snaps the vertical list so that each fling settles on one whole post.
        snapHelper.attachToRecyclerView(recycler_view);
    }

    public void getData() {
        image_list = new ArrayList<>();
        Map params = new HashMap();
        params.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        params.put("YHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        // The request body is this map sent as JSON; DTID is the id of the post to show, taken
        // from the launching intent.
        params.put("DTID", getIntent().getStringExtra("dtid"));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://api.example/pub/dtxx/dtInfo")
                        .addParamJson(String.valueOf(new JSONObject(params)))
                        .build()

                , new com.okhttplib.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            // Expects a JSON object whose "list" array holds the posts.
                            // getJSONArray and getString throw JSONException when a key is
                            // missing, which stops parsing at that post.
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());

                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Map<String, Object> map = new HashMap<>();
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                //得到每个对象中的属性
                                map.put("dzsl", jsonObject1.getString("dzsl"));
                                map.put("plsl", jsonObject1.getString("plsl"));
                                map.put("scsl", jsonObject1.getString("scsl"));
                                map.put("yhid", jsonObject1.getString("yhid"));
                                map.put("dtnr", jsonObject1.getString("dtnr"));
                                map.put("dtid", jsonObject1.getString("dtid"));
                                map.put("yhmc", jsonObject1.getString("yhmc"));
                                map.put("dianzanflag", jsonObject1.getString("dianzanflag"));
                                map.put("shoucangflag", jsonObject1.getString("shoucangflag"));
                                // Avatar and attachment file names get the upload base prefixed,
                                // so the bound views receive full URLs.
                                map.put("yhtx", "https://api.example/upload/" + jsonObject1.getString("yhtx"));
                                contentlist = new ArrayList<>();
                                JSONArray jsonArray1 = jsonObject1.getJSONArray("fjlist");
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    Map<String, Object> map1 = new HashMap<>();
                                    JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                    //得到每个对象中的属性
                                    map1.put("jlid", jsonObject2.getString("jlid"));
                                    map1.put("mp4url", "https://api.example/upload/" + jsonObject2.getString("furl"));
                                    contentlist.add(map1);
                                }
                                // Each post carries its own attachment list. For example, a post
                                // with two fjlist entries gets two maps, each with jlid and
                                // mp4url.
                                map.put("image", contentlist);
                                //添加到集合中
                                image_list.add(map);
                            }
                        } catch (JSONException e) {
                            // On a malformed reply, the posts parsed before the failure are kept,
                            // and the adapter below is still built with them.
                            e.printStackTrace();
                        }
                        // The adapter is built only here. Until a reply arrives, adapter stays
                        // unset and the list shows nothing, and onFailure leaves it that way.
                        adapter = new ModifyPasswordAdapter(DynamicMP4Activity.this,image_list, DynamicMP4Activity.this);
                        recycler_view.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }

    /**
     * Binds one page per post: author avatar and name, text, the three counts, the like and
     * collect toggles, the share and back buttons, and a nested horizontal list of attachments.
     * Click handlers write changed counts and flags back into the shared row maps, so a later
     * rebind shows the latest state.
     */
    public static class ModifyPasswordAdapter extends RecyclerView.Adapter<ModifyPasswordAdapter.ViewHolder> {
        Context mcontext;
        ArrayList<Map<String, Object>> contentlist;
        /**
         * Used only by each page's back button to close the screen.
         */
        Activity activity;

        public ModifyPasswordAdapter(Context context, ArrayList<Map<String, Object>> contentlist, Activity activity) {
            this.contentlist = contentlist;
            this.mcontext = context;
            this.activity = activity;
        }

        @NonNull
        @Override
        public ModifyPasswordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new ModifyPasswordAdapter.ViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.item_page, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DynamicMP4Activity.ModifyPasswordAdapter.ViewHolder holder, int position) {
            // This grid manager is replaced a few lines later by the horizontal
            // LinearLayoutManager, which is the one the inner list ends up using.
            holder.recycler.setLayoutManager(new GridLayoutManager(mcontext, 3));
            LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);//创建布局管理
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向排列
            holder.recycler.addItemDecoration(new SpacesItemDecoration(0, 0));
            holder.recycler.setLayoutManager(layoutManager);//使用布局管理实现横向效果
            // The "image" value is the attachment list built in getData. The cast fails if the
            // value is of any other type.
            RecyclerviewAdapter adapter = new RecyclerviewAdapter(mcontext, (ArrayList<Map<String, Object>>) contentlist.get(position).get("image"));
            snapHelper = new PagerSnapHelper();
            // attachToRecyclerView throws IllegalStateException when the view already has an
            // OnFlingListener. A recycled holder still has one from its earlier bind, so it is
            // cleared first.
            holder.recycler.setOnFlingListener(null);
            holder.recycler.setNestedScrollingEnabled(false);
            snapHelper.attachToRecyclerView(holder.recycler);                      //将SnapHelper附着到RecyclerView上
            holder.recycler.setAdapter(adapter);                   //设置适配器
            RequestOptions mRequestOptions = new RequestOptions();
            // Caches both the source and the resized avatar on disk, rounds the corners with
            // radius 120 and no margin, and decodes the image at 60dp square.
            mRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCornersTransformation(120, 0))
                    .override(DisplayUtil.dip2px(mcontext, 60), DisplayUtil.dip2px(mcontext, 60));
            Glide.with(mcontext)
                    //加载url
                    .load(contentlist.get(position).get("yhtx").toString())
                    //执行设置
                    .apply(mRequestOptions)
                    .into(holder.user_image);

            // Counts are held as strings, except plsl after changeData, where it is an Integer.
            // toString reads both kinds.
            holder.user_name.setText(contentlist.get(position).get("yhmc").toString());
            holder.pl_num.setText(contentlist.get(position).get("plsl").toString());
            holder.sc_num.setText(contentlist.get(position).get("scsl").toString());
            holder.like_num.setText(contentlist.get(position).get("dzsl").toString());
            holder.jj.setText(contentlist.get(position).get("dtnr").toString());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.iv_topLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            holder.iv_topScanning.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share image comes from the first entry of the post's "image" list; a
                    // post whose "fjlist" was empty is shared without one.
                    ArrayList<Map<String, Object>> image = (ArrayList<Map<String, Object>>) contentlist.get(position).get("image");
                    showShare(null, contentlist.get(position).get("dtid").toString(), image.isEmpty() ? "" : image.get(0).get("mp4url").toString(), contentlist.get(position).get("yhmc").toString(), contentlist.get(position).get("dtnr").toString(), "https://api.example/static/h5/iccshare/dtfxImg.html");
                }
            });
            holder.comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This records which post the comment popup belongs to. When the "hcm"
                    // broadcast arrives, changeData raises that post's comment count. The popup
                    // takes the post's dtid, which posts without attachments have too.
                    commentPosition = position;
                    new XPopup.Builder(mcontext)
                            .moveUpToKeyboard(false) //如果不加这个，评论弹窗会移动到软键盘上面
                            .asCustom(new CommentPopup(mcontext,
                                    contentlist.get(position).get("dtid").toString()))
                            .show();
                }
            });
            //判断点没点赞
            if (contentlist.get(position).get("dianzanflag").toString().equals("0")) {
                holder.lv.setChecked(false);
            } else {
                holder.lv.setChecked(true);
            }
            // toggle flips the view first and isChecked then reads the new state. Checked means
            // the user has just liked, unchecked means they have just unliked. The shown count
            // changes later, in the success callback of Like or NoLike.
            holder.lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.lv.toggle();//切换
                    if (holder.lv.isChecked()) {
                        //调用网络
                        Like(contentlist.get(position).get("dtid").toString(), contentlist.get(position).get("yhid").toString(), contentlist.get(position).get("yhmc").toString(), holder.like_num, contentlist.get(position));
                    } else {
                        //调用取消点赞的网络
                        NoLike(contentlist.get(position).get("dtid").toString(), holder.like_num, contentlist.get(position));
                    }
                }
            });
            // As with the like flag above, any value other than "0" shows as collected, so the
            // toggle reflects either the server's value or the last value written into the row
            // map.
            if (contentlist.get(position).get("shoucangflag").toString().equals("0")) {
                holder.sc_lv.setChecked(false);
            } else {
                holder.sc_lv.setChecked(true);
            }
            holder.sc_lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collecting changes the count and the row's flag at once, before the request
                    // returns. For example, a shown count of 7 becomes 8 and scsl is stored as
                    // "8". parseInt reads the count back from the TextView, so the TextView must
                    // hold a plain integer.
                    holder.sc_lv.toggle();//切换
                    if (holder.sc_lv.isChecked()) {
                        //调用网络
                        Collection(contentlist.get(position).get("dtid").toString(), "2", contentlist.get(position).get("yhid").toString(), contentlist.get(position).get("yhmc").toString());
                        int num = Integer.parseInt(holder.sc_num.getText().toString());
                        holder.sc_num.setText((num + 1) + "");
                        contentlist.get(position).put("scsl", (num + 1) + "");
                        contentlist.get(position).put("shoucangflag", "1");
                    } else {
                        //调用取消收藏的网络
                        CancelCollection(contentlist.get(position).get("dtid").toString(), "2");
                        // Un-collecting reverses this whatever the request's outcome: 8 becomes 7,
                        // and shoucangflag goes back to "0".
                        int num = Integer.parseInt(holder.sc_num.getText().toString());
                        holder.sc_num.setText((num - 1) + "");
                        contentlist.get(position).put("scsl", (num - 1) + "");
                        contentlist.get(position).put("shoucangflag", "0");
                    }
                }
            });
        }

        /**
         * Holds the views of item_page. They are found by id once for each created holder and
         * reused on every rebind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recycler;
            TextView jj;
            ImageView user_image;
            TextView user_name;
            TextView like_num;
            TextView sc_num;
            TextView pl_num;
            LinearLayout comments;
            LikeView lv;
            LikeView sc_lv;
            ImageView iv_topLogout;
            ImageView iv_topScanning;

            public ViewHolder(View itemView) {
                super(itemView);
                recycler = itemView.findViewById(R.id.recycler);
                jj = itemView.findViewById(R.id.jj);
                user_image = itemView.findViewById(R.id.user_image);
                user_name = itemView.findViewById(R.id.user_name);
                like_num = itemView.findViewById(R.id.like_num);
                sc_num = itemView.findViewById(R.id.sc_num);
                pl_num = itemView.findViewById(R.id.pl_num);
                comments = itemView.findViewById(R.id.comments);
                lv = itemView.findViewById(R.id.lv);
                iv_topLogout = itemView.findViewById(R.id.iv_topLogout);
                iv_topScanning = itemView.findViewById(R.id.iv_topScanning);
                sc_lv = itemView.findViewById(R.id.sc_lv);
            }
        }

        @Override
        public int getItemCount() {
            // One page per parsed post.
            return contentlist.size();
        }

        /**
         * Builds the share link from fwdzBackFile plus the stored user's YHID and the post's DTID.
         * For example, a dtid of 12 gives dtfxImg.html?YHID=<stored id>&DTID=12.
         */
        private void showShare(String platform, String dtid, String imageUrl, String name, String jj, String fwdzBackFile) {
            String fwdz = fwdzBackFile + "?YHID=" + SPUtils.get(mcontext, "yhid", "") + "&DTID=" + dtid;

            OnekeyShare oks = new OnekeyShare();
            // With a null platform, which is what the share button passes, no platform is fixed,
            // and OnekeyShare lets the user pick one.
            if (platform != null) {
                oks.setPlatform(platform);
            }
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // title标题，微信、QQ和QQ空间等平台使用
            oks.setTitle(name + "发布了新动态");
            // text是分享文本，所有平台都需要这个字段
            oks.setText(jj);
            // imageUrl是图片的网络路径
            oks.setImageUrl(imageUrl);
            // The shared link opens the page built above, not the post's attachment.
            oks.setUrl(fwdz);
            Log.i("fwebufwea", fwdz);
            oks.show(mcontext);
        }

        /**
         * Raises one row's comment count by one. It copies every field into a new map, stores plsl
         * as an Integer one higher (for example "4" becomes 5), replaces the row and requests a
         * rebind. Any key not copied here drops out of the row, so a field added in getData must
         * be copied here too.
         */
        public void changeData(int position) {
            Map<String, Object> map = new HashMap<>();
            // Works whether plsl is still the parsed string or already an Integer from an earlier
            // call, because both go through toString.
            int i = Integer.valueOf(contentlist.get(position).get("plsl").toString());
            i += 1;
            map.put("dzsl", contentlist.get(position).get("dzsl").toString());
            map.put("plsl", i);
            map.put("scsl", contentlist.get(position).get("scsl").toString());
            map.put("yhid", contentlist.get(position).get("yhid").toString());
            map.put("dtnr", contentlist.get(position).get("dtnr").toString());
            map.put("dtid", contentlist.get(position).get("dtid").toString());
            map.put("yhmc", contentlist.get(position).get("yhmc").toString());
            map.put("dianzanflag", contentlist.get(position).get("dianzanflag").toString());
            map.put("shoucangflag", contentlist.get(position).get("shoucangflag").toString());
            map.put("yhtx", contentlist.get(position).get("yhtx").toString());
            map.put("image", contentlist.get(position).get("image"));
            contentlist.set(position, map);
            notifyItemChanged(position);
        }

        //点赞的网络
        public void Like(String dtid, String yhid, String yhmc, TextView like_num, Map<String, Object> post) {
            // Sends a like of type "2" for the post, with the author's id and name as ZZID and
            // ZZMC and the stored user as YHID. like_num and post are the bound TextView and row
            // map, so the success callback can update both.
            Map params = new HashMap();
            params.put("JLID", dtid);
            params.put("DZLX", "2");
            params.put("ZZID", yhid);
            params.put("ZZMC", yhmc);
            params.put("TOKEN", SPUtils.get(Objects.requireNonNull(mcontext), "token", ""));
            params.put("YHID", SPUtils.get(Objects.requireNonNull(mcontext), "yhid", ""));
            OkHttpUtil.getDefault(this).doPostAsync(
                    HttpInfo.Builder().setUrl("https://api.example/pub/dzxx/dianzan")
                            .addParamJson(String.valueOf(new JSONObject(params)))
                            .build()

                    , new com.okhttplib.callback.Callback() {
                        @Override
                        public void onSuccess(HttpInfo info) throws IOException {
                            String msg = info.getRetDetail();
                            // The count shown is bumped only on success. A failed request leaves
                            // the number unchanged, even though the toggle has already flipped.
                            // The post keeps the new state, so a rebind shows it.
                            like_num.setText((Integer.parseInt(like_num.getText().toString()) + 1) + "");
                            // For example, a shown 3 becomes 4, and "4" is written to dzsl, the
                            // same string form that getData stores.
                            post.put("dzsl", like_num.getText().toString());
                            post.put("dianzanflag", "1");
                        }

                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                        }
                    });
        }

        //取消点赞的网络
        public void NoLike(String dtid, TextView like_num, Map<String, Object> post) {
            // Withdraws the like, using the same JLID and DZLX as Like but without author fields.
            // On success the shown count drops by one, for example 4 becomes 3, and the row's flag
            // goes back to "0".
            Map params = new HashMap();
            params.put("TOKEN", SPUtils.get(mcontext, "token", ""));
            params.put("YHID", SPUtils.get(mcontext, "yhid", ""));
            params.put("JLID", dtid);
            params.put("DZLX", "2");
            OkHttpUtil.getDefault(this).doPostAsync(
                    HttpInfo.Builder().setUrl("https://api.example/pub/dzxx/qxdz")
                            .addParamJson(String.valueOf(new JSONObject(params)))
                            .build()

                    , new com.okhttplib.callback.Callback() {
                        @Override
                        public void onSuccess(HttpInfo info) throws IOException {
                            String msg = info.getRetDetail();
                            like_num.setText((Integer.parseInt(like_num.getText().toString()) - 1) + "");
                            post.put("dzsl", like_num.getText().toString());
                            post.put("dianzanflag", "0");

                        }

                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                        }
                    });
        }

        //收藏的网络
        public void Collection(String dtid, String type, String yhid, String yhmc) {
            // Posts the collect request with SCLX set to type, which the page passes as "2", and
            // shows the reply's "msg" as a toast. It leaves counts alone, because the caller has
            // already changed them.
            Map<String, Object> params = new HashMap();
            params.put("JLID", dtid);
            params.put("SCLX", type);
            params.put("ZZID", yhid);
            params.put("ZZMC", yhmc);
            params.put("TOKEN", SPUtils.get(Objects.requireNonNull(mcontext), "token", ""));
            params.put("YHID", SPUtils.get(Objects.requireNonNull(mcontext), "yhid", ""));
            OkHttpUtil.Builder()
                    .setCacheType(4).build(this).doPostAsync(
                    HttpInfo.Builder().setUrl("https://api.example/pub/scxx/shoucang")
                            .addParamJson(String.valueOf(new JSONObject(params)))
                            .build()

                    , new com.okhttplib.callback.Callback() {
                        @Override
                        public void onSuccess(HttpInfo info) throws IOException {
                            // If the reply has no "msg" string, the JSONException is only printed,
                            // and no toast appears.
                            try {
                                JSONObject object = new JSONObject(info.getRetDetail());
                                String msg = object.getString("msg");
                                Toast.makeText(mcontext, msg, Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                        }
                    });
        }

        //取消收藏的网络
        public void CancelCollection(String dtid, String type) {
            // Same flow as Collection, against the cancel endpoint and without author fields. The
            // toast shows the server's message.
            Map<String, Object> params = new HashMap();
            params.put("JLID", dtid);
            params.put("SCLX", type);
            params.put("TOKEN", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(mcontext), "token", "")));
            params.put("YHID", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(mcontext), "yhid", "")));
            OkHttpUtil.Builder()
                    .setCacheType(4).build(this).doPostAsync(
                    HttpInfo.Builder().setUrl("https://api.example/pub/scxx/qxsc")
                            .addParamJson(String.valueOf(new JSONObject(params)))
                            .build()

                    , new com.okhttplib.callback.Callback() {
                        @Override
                        public void onSuccess(HttpInfo info) throws IOException {
                            try {
                                JSONObject object = new JSONObject(info.getRetDetail());
                                String msg = object.getString("msg");
                                Toast.makeText(mcontext, msg, Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                        }
                    });
        }
    }

    /**
     * Static, and set by the comment button of whichever page last opened the popup. The receiver
     * uses it to choose the row whose comment count rises.
     */
    static int commentPosition;
    /**
     * Each "hcm" broadcast adds one comment to the row at commentPosition. The action check
     * repeats the filter set in onCreate.
     */
    private BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("hcm")) {
                adapter.changeData(commentPosition);
            }
        }
    };
    /**
     * Set in the success callback of getData. The receiver reaches changeData through it.
     */
    ModifyPasswordAdapter adapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(commentReceiver);
    }

    /**
     * Shows one page per attachment of a single post and loads each mp4url into the item's
     * ImageView with Glide. Its list is the post's "image" list from getData, so a post without
     * attachments gets no pages.
     */
    static class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
        private ArrayList<Map<String, Object>> contentlist;
        Context context;

        public RecyclerviewAdapter(Context context, ArrayList<Map<String, Object>> contentlist) {
            this.context = context;
            this.contentlist = contentlist;
        }

        @NonNull
        @Override
        public DynamicMP4Activity.RecyclerviewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DynamicMP4Activity.RecyclerviewAdapter.ViewHolder(
                    LayoutInflater
                            .from(context).inflate(R.layout.item_recyclerview, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DynamicMP4Activity.RecyclerviewAdapter.ViewHolder holder, int position) {
            //设置图片
            Glide.with(context).load(contentlist.get(position).get("mp4url").toString()).into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // Number of attachments in this post.
            return contentlist.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.imageview);
            }
        }
    }
}
