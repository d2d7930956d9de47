/*
 * Shows a vertically paged, full-screen feed of video posts for the post id passed in the intent,
 * and autoplays the video the snap helper settles on. getData posts the stored token and user id
 * with the intent's dtid and turns each entry of the response's list into a map of strings. Only
 * then does it create the inner adapter over mp4_list. The adapter binds each map to a row with a
 * player, author, counts and like and collect toggles. Its helpers post like, unlike, collect,
 * uncollect and share requests and update the counters on screen. Jzvd's static releaseAllVideos
 * stops playback on pause and before each new snapped video starts.
 */
package com.evdefen.club.View.Details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Controller.view.CommentPopup;
import com.evdefen.club.R;
import com.evdefen.club.View.MyApplication;
import com.jaren.lib.view.LikeView;
import com.lxj.xpopup.XPopup;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicActivity extends AppCompatActivity {

    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.iv_topScanning)
    ImageView iv_topScanning;
    @BindView(R.id.rv_page2)
    RecyclerView rvPage2;

    static int j;
    /**
     * Kept as fields because the scroll listener asks this helper which child is snapped within
     * this same layout manager.
     */
    private PagerSnapHelper snapHelper;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced by a fresh list on each getData call and handed to the adapter by reference, so the
     * adapter reads exactly the maps the callback added.
     */
    private ArrayList<Map<String, Object>> mp4_list;
    /**
     * Stays null until the dtInfo request succeeds and its callback builds it.
     */
    ClubDynamicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        StatusBarUtil.transparencyBar(this);
        // Must run after setContentView so the three annotated views can be found, and before
        // initView, which dereferences them.
        ButterKnife.bind(this);
        initView();
        // Only queues the request. The RecyclerView has no adapter until the success callback sets
        // one.
        getData();
        addListener();
    }


    private void initView() {
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // PagerSnapHelper makes each fling stop on exactly one item. Rows are forced to
        // MATCH_PARENT height in onBindViewHolder, so this gives one post per screen.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPage2);
        // Vertical and not reversed, so position 0 is the top page.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPage2.setLayoutManager(layoutManager);

        iv_topScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void addListener() {
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state does work: playback is switched once scrolling has fully
                // stopped, not while dragging or settling.
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The child the snap helper has centred in the layout manager, which is
                        // the page now on screen.
                        View view = snapHelper.findSnapView(layoutManager);
                        // Every player is released first, so the page scrolled away from stops and
                        // only the newly snapped video plays.
                        Jzvd.releaseAllVideos();
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                        // Only the adapter's own holder type carries a JzvdStd player.
                        if (holder != null&&holder instanceof ClubDynamicAdapter.ClubDynamicHolder){
                            ClubDynamicAdapter.ClubDynamicHolder videoHolder = (ClubDynamicAdapter.ClubDynamicHolder) holder;
                            videoHolder.jzvdStd.startVideo();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops every Jzvd player, since they keep playing independently of the
        // activity otherwise.
        Jzvd.releaseAllVideos();
    }

    /**
     * 获取数据
     */
    public void getData(){
        List<Map<String, Object>> url_list = new ArrayList<>();
        mp4_list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // The request body is this map serialised as a JSON object. Token and user id come from
        // SPUtils storage with empty-string defaults.
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        // The post to load is the dtid extra put on the launching intent.
        map.put("DTID", getIntent().getStringExtra("dtid"));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://api.carclub.example/pub/dtxx/dtInfo")
                        .addParamJson((new JSONObject(map) + ""))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            // The body must be a JSON object with a list array. Every field is
                            // read with getString, so a missing key throws JSONException and stops
                            // the loop. Maps already added stay in mp4_list.
                            JSONObject object = new JSONObject(info.getRetDetail());
                            JSONArray array = object.getJSONArray("list");
                            for (int i = 0; i < array.length(); i++) {
                                Map<String, Object> dt_map = new HashMap<>();
                                JSONObject dt_object = array.getJSONObject(i);
                                dt_map.put("dzsl", dt_object.getString("dzsl"));
                                dt_map.put("plsl", dt_object.getString("plsl"));
                                dt_map.put("scsl", dt_object.getString("scsl"));
                                dt_map.put("dtnr", dt_object.getString("dtnr"));
                                dt_map.put("yhmc", dt_object.getString("yhmc"));
                                dt_map.put("yhid", dt_object.getString("yhid"));
                                dt_map.put("dtid", dt_object.getString("dtid"));
                                dt_map.put("dianzanflag",dt_object.getString("dianzanflag"));
                                dt_map.put("shoucangflag",dt_object.getString("shoucangflag"));
                                // The avatar field holds a path that is appended to the upload
                                // base URL.
                                dt_map.put("yhtx", "https://api.carclub.example/upload/" + dt_object.getString("yhtx"));
                                JSONArray fj = dt_object.getJSONArray("fjlist");
                                // Each fjlist entry overwrites mp4image, mp4url and jlid, so the
                                // map keeps only the last entry's values. With an empty fjlist
                                // they keep these: no video or cover, and the post's own id.
                                dt_map.put("mp4image", "");
                                dt_map.put("mp4url", "");
                                dt_map.put("jlid", dt_object.getString("dtid"));
                                for (int j = 0; j < fj.length(); j++) {
                                    JSONObject fj_object = fj.getJSONObject(j);
                                    // furl is used as the cover image and furl1 as the video file,
                                    // both under the upload base URL.
                                    dt_map.put("mp4image", "https://api.carclub.example/upload/" + fj_object.getString("furl"));
                                    dt_map.put("mp4url", "https://api.carclub.example/upload/" + fj_object.getString("furl1"));
                                    dt_map.put("jlid", fj_object.getString("jlid"));
                                }
                                // One map per list entry, in response order, which is also the
                                // page order.
                                mp4_list.add(dt_map);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try/catch, so the adapter is attached even when parsing
                        // stopped partway, and it shows whatever rows were added. The activity is
                        // passed as both the Context and the Activity.
                        adapter = new ClubDynamicAdapter(mp4_list,DynamicActivity.this,DynamicActivity.this);
                        rvPage2.setAdapter(adapter);
                    }
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }

    //设置分享的类型
    public void SetShare(String jlid,String fxlx) {
        // Posts the record id and share type with the user's token and id. Neither callback reads
        // the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("JLID",jlid);
        map.put("FXLX",fxlx);
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        OkHttpUtil.Builder().setCacheType(4).build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://api.carclub.example/pub/fxxx/fenxiang")
                        .addParamJson((new JSONObject(map) + ""))
                        .build(),
                new com.okhttplib.callback.Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {

                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds each post map to a full-screen page. As an inner class it also uses
     * DynamicActivity.this for the share sheet and the stored user id in showShare.
     */
    public class ClubDynamicAdapter extends RecyclerView.Adapter<ClubDynamicAdapter.ClubDynamicHolder> {
        private ArrayList<Map<String, Object>> list;
        private Context mContext;
        Activity activity;
        /**
         * Here mContext and activity are both the DynamicActivity instance, passed from getData.
         */
        public ClubDynamicAdapter(ArrayList<Map<String, Object>> list, Context mContext,Activity activity) {
            this.list = list;
            this.mContext = mContext;
            this.activity = activity;
        }

        @Override
        public ClubDynamicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so the row gets RecyclerView layout
            // params that onBindViewHolder can resize.
            return new ClubDynamicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page2,parent,false));
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(@NonNull ClubDynamicHolder viewHolder, int position) {
            viewHolder.itemView.setTag(position);
            // Forces the row to the RecyclerView's full height so each snapped page fills the
            // screen, whatever item_page2 declares.
            viewHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The player gets the URL returned by the application's proxy rather than mp4url
            // itself. A post without attachments passes an empty mp4url the same way.
            String url = MyApplication.getProxy(mContext).getProxyUrl(list.get(position).get("mp4url").toString());
            viewHolder.jzvdStd.setUp(url, "", 0);
            // The first page appears without any scroll, so the idle listener never starts it.
            // Only position 0 autoplays on bind, and later pages start from the scroll listener.
            if (position == 0) {
                viewHolder.jzvdStd.startVideo();
            }
            RequestOptions options = new RequestOptions();
            // Rounds the avatar with a corner radius of 120 and no margin, and sizes it to a 60 dp
            // square converted to pixels by DisplayUtil.
            options.diskCacheStrategy(DiskCacheStrategy.ALL).transform(new RoundedCornersTransformation(120,0)).override(DisplayUtil.dip2px(mContext,60.0f),DisplayUtil.dip2px(mContext,60.0f));
            Glide.with(mContext).load(list.get(position).get("yhtx").toString()).apply(options).into(viewHolder.user_image);
            // The cover goes into the player's thumbnail view, which shows until the video plays.
            Glide.with(mContext).load(list.get(position).get("mp4image").toString()).into(viewHolder.jzvdStd.thumbImageView);
            viewHolder.user_name.setText(list.get(position).get("yhmc").toString());
            viewHolder.pl_num.setText(list.get(position).get("plsl").toString());
            viewHolder.sc_num.setText(list.get(position).get("scsl").toString());
            viewHolder.like_num.setText(list.get(position).get("dzsl").toString());
            viewHolder.jj.setText(list.get(position).get("dtnr").toString());
            viewHolder.comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup gets jlid, which is the last attachment's jlid, or the post's dtid
                    // when fjlist was empty. moveUpToKeyboard(false) keeps it from shifting when
                    // the keyboard opens.
                    new XPopup.Builder(mContext)
                            .moveUpToKeyboard(false)
                            .asCustom(new CommentPopup(mContext, list.get(position).get("jlid").toString()))
                            .show();
                }
            });
            // Only the exact string "0" means not liked. Any other value, including an empty
            // string, shows the like as checked.
            if (list.get(position).get("dianzanflag").toString().equals("0")){
                viewHolder.lv.setChecked(false);
            }else {
                viewHolder.lv.setChecked(true);
            }
           // Each page has its own close and share icons, separate from the activity's bound ones.
           // Close finishes the whole activity.
           viewHolder.iv_topLogout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   activity.finish();
               }
           });
            viewHolder.iv_topScanning.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null platform makes showShare open the choice list. The post's dtid,
                    // cover, author name and text fill the share card.
                    showShare(null, list.get(position).get("dtid").toString(),
                            list.get(position).get("mp4image").toString(), list.get(position).get("yhmc").toString(), list.get(position).get("dtnr").toString(), "https://api.carclub.example/static/h5/iccshare/dtfxVideo.html");
                }
            });
            viewHolder.lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling first means isChecked reports the new state: going from unchecked
                    // to checked sends a like, and the reverse sends an unlike.
                    viewHolder.lv.toggle();
                    if (viewHolder.lv.isChecked()){
                        // The like counter is changed only inside the Like and NoLike success
                        // callbacks, after the server replies.
                        Like(list.get(position).get("dtid").toString(),list.get(position).get("yhid").toString(),list.get(position).get("yhmc").toString(),viewHolder.like_num);
                    }else{
                        NoLike(list.get(position).get("dtid").toString(),viewHolder.like_num);
                    }
                }
            });
            // Same flag rule as for likes: only "0" leaves the collect toggle unchecked.
            if (list.get(position).get("shoucangflag").toString().equals("0")) {
                viewHolder.sc_lv.setChecked(false);
            }else{
                viewHolder.sc_lv.setChecked(true);
            }
            viewHolder.sc_lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.sc_lv.toggle();
                    if (viewHolder.sc_lv.isChecked()){
                        // Type "2" is sent for both collect and cancel, matching the DZLX value
                        // used for likes.
                        Collection(list.get(position).get("dtid").toString(),"2",list.get(position).get("yhid").toString(),list.get(position).get("yhmc").toString());
                        // The collect counter changes at once, before any reply, by parsing the
                        // shown text. For example "7" becomes "8" on collect and goes back to "7"
                        // on cancel. The map's scsl is not updated, so a rebind shows the fetched
                        // count again.
                        int zs = Integer.parseInt(viewHolder.sc_num.getText().toString());
                        viewHolder.sc_num.setText(""+(zs+1));
                    }else{
                        CancelCollection(list.get(position).get("dtid").toString(),"2");
                        int zs = Integer.parseInt(viewHolder.sc_num.getText().toString());
                        viewHolder.sc_num.setText(""+(zs-1));
                    }
                }
            });
        }

        /**
         * 获取数据集的大小，决定RecyclerView需要多少个Item
         *
         * @return 返回数据集的大小
         */
        @Override
        public int getItemCount() {
            // A null list is treated as empty instead of failing.
            return list == null ? 0 : list.size();
        }


        /**
         * Looks each view up by id in item_page2 once. The jzvdStd field is also what the
         * activity's scroll listener starts.
         */
        class ClubDynamicHolder extends RecyclerView.ViewHolder {
            JzvdStd jzvdStd;
            TextView jj;
            LinearLayout comments;
            ImageView user_image;
            TextView user_name;
            TextView like_num;
            TextView sc_num;
            TextView pl_num;
            LikeView lv,sc_lv;
            ImageView iv_topLogout;
            ImageView iv_topScanning;

            public ClubDynamicHolder(final View itemView) {
                super(itemView);
                jzvdStd =  itemView.findViewById(R.id.play);
                jj = itemView.findViewById(R.id.jj);
                comments = itemView.findViewById(R.id.comments);
                user_image = itemView.findViewById(R.id.user_image);
                user_name = itemView.findViewById(R.id.user_name);
                like_num = itemView.findViewById(R.id.like_num);
                sc_num = itemView.findViewById(R.id.sc_num);
                pl_num = itemView.findViewById(R.id.pl_num);
                lv = itemView.findViewById(R.id.lv);
                sc_lv = itemView.findViewById(R.id.sc_lv);
                iv_topLogout = itemView.findViewById(R.id.iv_topLogout);
                iv_topScanning = itemView.findViewById(R.id.iv_topScanning);
            }
        }

        /**
         * The row at position is rebuilt with plsl one higher, for example "4" becomes 5. It is
         * stored as an Integer, which onBindViewHolder still reads
         * through toString(). Every listed key must be present, or toString() throws.
         */
        public void changeData(int position){
            Map <String, Object> map = new HashMap<>();
            // plsl must parse as a decimal integer, or Integer.valueOf throws
            // NumberFormatException.
            int a = Integer.valueOf(list.get(position).get("plsl").toString());
            ++a;
            map.put("dzsl",list.get(position).get("dzsl").toString());
            map.put("plsl",a);
            map.put("scsl",list.get(position).get("scsl").toString());
            map.put("yhid",list.get(position).get("yhid").toString());
            map.put("dtnr",list.get(position).get("dtnr").toString());
            map.put("dtid",list.get(position).get("dtid").toString());
            map.put("yhmc",list.get(position).get("yhmc").toString());
            map.put("dianzanflag",list.get(position).get("dianzanflag").toString());
            map.put("shoucangflag",list.get(position).get("shoucangflag").toString());
            map.put("yhtx",list.get(position).get("yhtx").toString());
            map.put("mp4image",list.get(position).get("mp4image").toString());
            map.put("mp4url",list.get(position).get("mp4url").toString());
            map.put("jlid",list.get(position).get("jlid").toString());
            // The list slot gets a new map rather than an edited one, and notifyItemChanged
            // rebinds only that page.
            list.set(position,map);
            notifyItemChanged(position);
        }

        //收藏
        public void Collection(String jlid,String sclx,String zzid,String zzmc) {
            // Sends the record id, collect type, and the author's id and name along with the
            // user's token and id.
            Map<String, Object> map = new HashMap<>();
            map.put("JLID",jlid);
            map.put("SCLX",sclx);
            map.put("ZZID",zzid);
            map.put("ZZMC",zzmc);
            map.put("TOKEN", SPUtils.get(Objects.requireNonNull(mContext), "token", ""));
            map.put("YHID", SPUtils.get(Objects.requireNonNull(mContext), "yhid", ""));
            // SetShare, Collection and CancelCollection build their client with setCacheType(4),
            // while getData in the activity, Like and NoLike use getDefault.
            OkHttpUtil.Builder().setCacheType(4).build(this).doPostAsync(
                    HttpInfo.Builder().setUrl("https://api.carclub.example/pub/scxx/shoucang")
                            .addParamJson((new JSONObject(map) + ""))
                            .build(),
                    new Callback() {
                        @Override
                        public void onSuccess(HttpInfo info) throws IOException {
                            try {
                                JSONObject object = new JSONObject(info.getRetDetail());
                                // Shows the server's msg field. A reply without msg only prints
                                // the stack trace.
                                Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                        }
                    }
            );
        }

        /**
         * 分享功能
         */
        private void showShare(String platform, String dtid,String imageUrl,String issuer,String text,String fxurl) {
            // The link is fxurl plus the user and post ids as query parameters. For example, user
            // u1 and post 42 give fxurl?YHID=u1&DTID=42.
            String url=fxurl+"?YHID="+SPUtils.get(DynamicActivity.this,"yhid","")+"&DTID="+dtid;
            OnekeyShare oks = new OnekeyShare();
            //指定分享的平台，如果为空，还是默认显示选择列表
            if (platform != null) {
                oks.setPlatform(platform);
            }
            oks.disableSSOWhenAuthorize();
            // The title is the author's name followed by a fixed phrase. The body text is the post
            // content and the image is the cover URL.
            oks.setTitle(issuer+"发布了新动态");
            oks.setText(text);
            oks.setImageUrl(imageUrl);
            oks.setUrl(url);
            // Opens the share UI over the activity.
            oks.show(DynamicActivity.this);

        }

        //取消收藏
        public void CancelCollection(String jlid,String sclx) {
            Map<String, Object> map = new HashMap<>();
            map.put("JLID", jlid);
            map.put("SCLX", sclx);
            // requireNonNull throws NullPointerException here if SPUtils.get returns null for
            // either key.
            map.put("TOKEN", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(mContext), "token", "")));
            map.put("YHID",  Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(mContext), "yhid", "")));
            OkHttpUtil.Builder().setCacheType(4).build(this).doPostAsync(
                    HttpInfo.Builder().setUrl("https://api.carclub.example/pub/scxx/qxsc")
                            .addParamJson((new JSONObject(map) + ""))
                            .build(),
                    new Callback() {
                        @Override
                        public void onSuccess(HttpInfo info) throws IOException {
                            try {
                                JSONObject object = new JSONObject(info.getRetDetail());
                                Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                        }
                    }
            );
        }

        /**
         * Sends a like of type "2" with the author's id and name. The counter passed in is the
         * page's like_num.
         */
        public void Like(String jlid,String zzid,String zzmc,TextView textView) {
            Map<String, Object> map = new HashMap<>();
            map.put("JLID", jlid);
            map.put("DZLX","2");
            map.put("ZZID",zzid);
            map.put("ZZMC",zzmc);
            map.put("TOKEN", SPUtils.get(Objects.requireNonNull(mContext), "token", ""));
            map.put("YHID", SPUtils.get(Objects.requireNonNull(mContext), "yhid", ""));
            OkHttpUtil.getDefault(this).doPostAsync(
                    HttpInfo.Builder().setUrl("https://api.carclub.example/pub/dzxx/dianzan")
                            .addParamJson((new JSONObject(map) + ""))
                            .build(),
                    new Callback() {
                        @Override
                        public void onSuccess(HttpInfo info) throws IOException {
                            info.getRetDetail();
                            // Raises the counter by one from its current text, for example "12" to
                            // "13", without reading the reply. Non-numeric text throws
                            // NumberFormatException.
                            textView.setText(""+(Integer.parseInt(textView.getText().toString())+1));
                        }
                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                        }
                    }
            );
        }
        /**
         * Sends the same token, user id, record id and type "2" as Like, but without author
         * fields.
         */
        public void NoLike(String jlid,TextView textView) {
            Map<String, Object> map = new HashMap<>();
            map.put("TOKEN", SPUtils.get(mContext, "token", ""));
            map.put("YHID", SPUtils.get(mContext, "yhid", ""));
            map.put("JLID", jlid);
            map.put("DZLX", "2");
            OkHttpUtil.getDefault(this).doPostAsync(
                    HttpInfo.Builder().setUrl("https://api.carclub.example/pub/dzxx/qxdz")
                            .addParamJson((new JSONObject(map) + ""))
                            .build(),
                    new Callback() {
                        @Override
                        public void onSuccess(HttpInfo info) throws IOException {
                            info.getRetDetail();
                            // Lowers the counter by one from its current text, for example "13" to
                            // "12".
                            textView.setText(""+(Integer.parseInt(textView.getText().toString())-1));
                        }
                        @Override
                        public void onFailure(HttpInfo info) throws IOException {
                        }
                    }
            );
        }
        }
    }
