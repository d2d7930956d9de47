/*
 * Shows one activity item, identified by the intent's "hdid" extra, and lets the user like, star,
 * comment on and share it. getData posts the id to hdInfo, and its callback fills the header
 * views, like and star state and counts, image URLs, video path, first comment page and
 * recommended list, then rebuilds the pager and both lists. Later requests read the id back from
 * the intent, so tapping a recommended row rewrites that extra and reloads the screen for that
 * item. getLoading appends comment pages to mList, onActivityResult puts a newly written comment
 * first, and like and star taps change the shown counts before posting.
 */
package com.evdefen.club.View.Details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.evdefen.club.Controller.Adapter.DynameicDetailAdapter;
import com.evdefen.club.Controller.utils.GlideSimpleLoader;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Model.entity.Entity.uploadGrtxEntity;
import com.evdefen.club.R;
import com.evdefen.club.View.activity.ActivityCommentsActivity;
import com.evdefen.club.View.activity.DetailsFragment.ImageFragment;
import com.evdefen.club.View.activity.DetailsFragment.Mp4Fragment;
import com.evdefen.club.View.club.ClubDetailActivity;
import com.jaren.lib.view.LikeView;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailsActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ImageWatcher.OnPictureLongPressListener {
    /**
     * Pager holding the video and image fragments; the mp4 and image tabs show which page is
     * selected, kept in step by onClick and onPageSelected.
     */
    @BindView(R.id.myviewpager)
    ViewPager myvirwpager;
    @BindView(R.id.mp4)
    LinearLayout mp4;
    @BindView(R.id.image)
    TextView image;
    @BindView(R.id.fh)
    ImageView fh;
    @BindView(R.id.jlb_tx)
    ImageView jlb_tx;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.jlbmc)
    TextView jlbmc;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.context)
    TextView context;
    @BindView(R.id.tv_temp)
    TextView tv_temp;
    @BindView(R.id.comments)
    LinearLayout comments;
    @BindView(R.id.like)
    LikeView like;
    @BindView(R.id.like_num)
    TextView like_num;
    @BindView(R.id.stars)
    ImageView stars;
    @BindView(R.id.stars_num)
    TextView stars_num;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.loading)
    LinearLayout loading;
    @BindView(R.id.listView_activity)
    ListView listView_activity;
    @BindView(R.id.weixin)
    ImageView weixin;
    @BindView(R.id.pengyouquan)
    ImageView pengyouquan;
    @BindView(R.id.qzone)
    ImageView qzone;
    @BindView(R.id.xinlang)
    ImageView xinlang;
    @BindView(R.id.qq)
    ImageView qq;
    @BindView(R.id.scrollIndicatorUp)
    ScrollView scrollIndicatorUp;

    /**
     * Holds the ButterKnife binding made in onCreate, released in onDestroy.
     */
    public Unbinder unbinder;
    /**
     * Fragments for the pager, rebuilt on each getData reply: one ImageFragment, or an Mp4Fragment
     * at index 0 followed by an ImageFragment when there is a video.
     */
    private ArrayList<Fragment> list;
    /**
     * Comment rows as maps with the keys plnr, hfmc, plsj, hfgs, plid, yhid, yhtx, yhmc and
     * plfjlist. getData replaces it, getLoading appends to it and onActivityResult inserts at
     * index 0.
     */
    private ArrayList<Map<String, Object>> mList;
    /**
     * Recommended items for listView_activity; a row's click position indexes straight into this
     * list to find its hdid.
     */
    private ArrayList<Map<String, String>> tj_list;
    /**
     * Attachment list for the comment being parsed; a new one is made for each comment so every
     * row map keeps its own list of furl maps.
     */
    private ArrayList<Map<String, Object>> image_list;
    /**
     * Fragment manager handed to every pager adapter this activity creates.
     */
    FragmentManager fm = getSupportFragmentManager();
    /**
     * Next comment page number for getLoading; starts at 2, since hdInfo already lists page 1.
     */
    int page = 2;
    /**
     * Comment adapter bound to listView; it stays null until a load returns at least one comment.
     */
    DynameicDetailAdapter adapter;
    /**
     * Full image URLs of the current item, in response order; getlist returns it and shares use
     * its first entry.
     */
    ArrayList<String> imagelist = new ArrayList<>();
    /**
     * The item's isPl value, kept as the raw response string.
     */
    String isPl = "";
    /**
     * Video path relative to the upload folder; an empty string means the item has no video and
     * the pager gets only the image page.
     */
    String mp4url;
    /**
     * Club id of the current item, sent with star and like requests and passed to
     * ClubDetailActivity.
     */
    String jlbid;
    /**
     * Star count shown in stars_num, parsed from scsl and changed by one on each star tap.
     */
    int state_Z;
    /**
     * Like count shown in like_num, parsed from dzsl and changed by one on each like tap.
     */
    int like_Z;
    /**
     * True when the item is not starred, so the next tap stars it; getData sets it false when
     * scflag is "1".
     */
    boolean state_value;
    /**
     * True when the item is not liked; getData sets it false when dzflag is "1".
     */
    boolean like_value = true;


    /**
     * Request code for the comment screen, matched in onActivityResult.
     */
    public static final int RequestCode = 1;
    /**
     * Extras key under which the returned comment map is read in onActivityResult.
     */
    public static String RESULT_MSG;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before getData so its reply, which arrives later, can write into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details);
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // The request is asynchronous; the views stay at their layout defaults until the reply is
        // handled.
        getData(getIntent().getStringExtra("hdid"));
        initView();
        //图片查看器
        ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标
                // 长按预览图时候的回调
                .setOnPictureLongPressListener(this)
                // 监听 imageWatcher 的状态
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    // Per-frame animation updates of the image viewer are not handled.
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher,
                                                    ImageView clickImageView,
                                                    int position,
                                                    Uri uri,
                                                    float animatedValue,
                                                    int actionType) {
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher,
                                               int position,
                                               Uri uri,
                                               int state) {
                        // 3：进入显示，4：退出隐藏
                        if (state == 3) {
                            Toast.makeText(getApplicationContext(), "点击了图片 [" + position + "]" + uri, Toast.LENGTH_SHORT).show();
                        } else if (state == 4) {
                            Toast.makeText(getApplicationContext(), "退出了查看大图", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //点击监听
    private void initView() {
        // Every listener below routes to onClick, which branches on the view id.
        fh.setOnClickListener(this);
        mp4.setOnClickListener(this);
        image.setOnClickListener(this);
        jlbmc.setOnClickListener(this);
        jlb_tx.setOnClickListener(this);
        tv_temp.setOnClickListener(this);
        // Swipes reach onPageSelected, which restyles the two tabs the same way tapping them does.
        myvirwpager.setOnPageChangeListener(this);
        loading.setOnClickListener(this);
        stars.setOnClickListener(this);
        like.setOnClickListener(this);
        stars_num.setOnClickListener(this);
        like_num.setOnClickListener(this);
        weixin.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        qq.setOnClickListener(this);
        qzone.setOnClickListener(this);
        xinlang.setOnClickListener(this);
        // Tapping a recommended row switches this screen to that item instead of opening a new
        // activity.
        listView_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scrolls to the top before reloading so the newly loaded item's header is in
                // view. The tapped id becomes the intent's "hdid", which likes, stars, comments,
                // comment paging and sharing read, so they act on the item now shown.
                getIntent().putExtra("hdid", tj_list.get(position).get("hdid"));
                // Already at the top: only reload.
                if (scrollIndicatorUp.getScrollY()==0) {
                    getData(tj_list.get(position).get("hdid"));
                }else {
                    scrollIndicatorUp.fullScroll(View.FOCUS_UP);
                    getData(tj_list.get(position).get("hdid"));
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Loads one item by id and rebuilds every part of the screen from the reply. The three lists
     * are replaced before the request goes out, so until the reply arrives imagelist is empty and
     * shares go without a picture.
     */
    public void getData(String hdId) {
        Map<String, Object> map = new HashMap<>();
        imagelist = new ArrayList<>();
        mList = new ArrayList<>();
        tj_list = new ArrayList<>();
        // Token and user id come from stored preferences with "" as default; requireNonNull throws
        // if the store returns null.
        map.put("TOKEN", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "token", "")));
        map.put("YHID", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "yhid", "")));
        map.put("HDID", hdId);
        // Comment paging restarts for the new item: the first tap on loading asks for page 2.
        page = 2;
        JSONObject jsonObject = new JSONObject(map);
        // The body is the map as a JSON object, posted asynchronously; onFailure does nothing, so
        // a failed request leaves the screen as it was.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club-api.example/pub/hdxx/hdInfo")
                        .addParamJson(String.valueOf(jsonObject))
                        .build(),
                new Callback() {
                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // A JSONException from any missing key stops parsing at that key and is
                        // printed. Fields and lists keep what was filled before it, and the view
                        // setup after the catch still runs; mp4url stays empty if it was not reached.
                        mp4url = "";
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // dzflag "1" means the user has already liked the item, so the like
                            // view starts checked.
                            if (jsonObject.getString("dzflag").equals("1")) {
                                like_value = false;
                                like.setChecked(true);
                            } else {
                                like_value = true;
                                like.setChecked(false);
                            }

                            // scflag "1" means the item is already starred; the filled star icon
                            // is shown and the next tap will unstar.
                            if (jsonObject.getString("scflag").equals("1")) {
                                state_value = false;
                                stars.setImageResource(R.mipmap.state_true);
                            } else {
                                state_value = true;
                                stars.setImageResource(R.mipmap.stars);
                            }
                            title.setText(jsonObject.getString("hdzt"));
                            context.setText(jsonObject.getString("hdnr"));
                            jlbmc.setText(jsonObject.getString("jlbmc"));
                            isPl = jsonObject.getString("isPl");
                            jlbid = jsonObject.getString("jlbid");
                            stars_num.setText(jsonObject.getString("scsl"));
                            // A count that is not a whole number throws NumberFormatException,
                            // which the JSONException handler below does not catch.
                            state_Z = Integer.parseInt(jsonObject.getString("scsl"));
                            like_Z = Integer.parseInt(jsonObject.getString("dzsl"));
                            like_num.setText(jsonObject.getString("dzsl"));
                            // The start time is cut to its day by Time, then four spaces and the
                            // place are appended.
                            time.setText(Time(jsonObject.getString("hdkssj")) + "    " + jsonObject.getString("hddd"));
                            RequestOptions options = new RequestOptions();
                            // Disk caching is left to Glide; a placeholder shows while loading and
                            // an error image on failure, with 15-pixel rounded corners and no
                            // margin.
                            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.mipmap.tupianjiazaishibai).placeholder(R.mipmap.lod)
                                    .transform(new RoundedCornersTransformation(15, 0));
                            Glide.with(DynamicDetailsActivity.this).load("https://club-api.example/upload/" + jsonObject.getString("jlbtx")).apply(options).into(jlb_tx);
                            // Each furl is a path under the upload folder; the prefix turns it
                            // into a full URL for the pager and for sharing.
                            for (int i = 0; i < jsonObject.getJSONArray("imglist").length(); i++) {
                                JSONObject jsonObject1 = jsonObject.getJSONArray("imglist").getJSONObject(i);
                                //拿到数组里面的信息
                                imagelist.add("https://club-api.example/upload/" + jsonObject1.getString("furl"));
                            }
                            // Read only after all images are parsed, so a missing key above leaves
                            // mp4url empty and the screen falls back to the image-only pager.
                            mp4url = jsonObject.getString("mp4furl");
                            JSONArray jsonArray = jsonObject.getJSONArray("pllist");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                                Map<String, Object> maplist = new HashMap<>();
                                maplist.put("plnr", jsonObject2.getString("plnr"));
                                // hfgs "0" stores an empty hfmc; any other value stores the reply
                                // name given in hfmc.
                                if (jsonObject2.getString("hfgs").equals("0")) {
                                    maplist.put("hfmc", "");
                                } else {
                                    maplist.put("hfmc", jsonObject2.getString("hfmc"));
                                }
                                maplist.put("plsj", jsonObject2.getString("plsj"));
                                maplist.put("hfgs", jsonObject2.getString("hfgs"));
                                maplist.put("plid", jsonObject2.getString("plid"));
                                maplist.put("yhid", jsonObject2.getString("yhid"));
                                maplist.put("yhtx", "https://club-api.example/upload/" + jsonObject2.getString("yhtx"));
                                maplist.put("yhmc", jsonObject2.getString("yhmc"));
                                JSONArray jsonArray1 = jsonObject2.getJSONArray("plfjlist");
                                // A new list per comment, so attachments of one comment never leak
                                // into the next.
                                image_list = new ArrayList<>();
                                for (int k = 0; k < jsonArray1.length(); k++) {
                                    JSONObject jsonObject3 = jsonArray1.getJSONObject(k);
                                    Map<String, Object> maplist1 = new HashMap<>();
                                    maplist1.put("furl", "https://club-api.example/upload/" + jsonObject3.getString("furl"));
                                    image_list.add(maplist1);
                                }
                                maplist.put("plfjlist", image_list);
                                mList.add(maplist);
                            }
                            // Recommended items keep furl and jlbtx as full URLs and hdjssj cut to
                            // its day by Time; the rest is copied as text.
                            JSONArray jsonArray1 = jsonObject.getJSONArray("tjhdlist");
                            for (int k = 0; k < jsonArray1.length(); k++) {
                                JSONObject jsonObject2 = jsonArray1.getJSONObject(k);
                                Map<String, String> maplist = new HashMap<>();
                                maplist.put("furl", "https://club-api.example/upload/" + jsonObject2.getString("furl"));
                                maplist.put("hdid", jsonObject2.getString("hdid"));
                                maplist.put("hdjssj", Time(jsonObject2.getString("hdjssj")));
                                maplist.put("hdnr", jsonObject2.getString("hdnr"));
                                maplist.put("jlbid", jsonObject2.getString("jlbid"));
                                maplist.put("hdzt", jsonObject2.getString("hdzt"));
                                maplist.put("jlbmc", jsonObject2.getString("jlbmc"));
                                maplist.put("jlbtx", "https://club-api.example/upload/" + jsonObject2.getString("jlbtx"));
                                maplist.put("rn", jsonObject2.getString("rn"));
                                tj_list.add(maplist);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Chooses the pager layout. An empty mp4url gives one ImageFragment, hides
                        // the mp4 tab and highlights the image tab; a video gives two pages, video
                        // at index 0 and images at index 1, matching the indexes onClick and
                        // onPageSelected use.
                        if (mp4url.length() == 0) {
                            list = new ArrayList<>();
                            list.add(new ImageFragment());
                            // A new adapter is built on every load, so the pages of a previous
                            // item are not reused.
                            myvirwpager.setAdapter(new MyfragmentViewpageAdapter(fm, list));
                            mp4.setVisibility(View.GONE);
                            image.setBackgroundResource(R.drawable.details_back_t);
                        } else {
                            list = new ArrayList<>();
                            list.add(new Mp4Fragment());
                            list.add(new ImageFragment());
                            mp4.setVisibility(View.VISIBLE);
                            myvirwpager.setAdapter(new MyfragmentViewpageAdapter(fm, list));
                            Log.i("bfuwbefweaasdd", mp4url + "----");
                        }
                        // adapter is created only here and only when the first load has comments;
                        // getLoading (when there is one) and onActivityResult call
                        // notifyDataSetChanged on it.
                        if (mList.size()==0){
                            comments.setVisibility(View.GONE);
                        }else {
                            comments.setVisibility(View.VISIBLE);
                            //评论适配器
                            adapter = new DynameicDetailAdapter(DynamicDetailsActivity.this, mList,getIntent().getStringExtra("hdid"));
                            listView.setAdapter(adapter);
                            // Fixes the list's height to fit all its rows.
                            setListViewHeightBasedOnChildren(listView);
                        }

                        // Rebuilt on every load with the new tj_list, so row positions always
                        // match the list the click handler reads.
                        listView_activity.setAdapter(new DynamicDetailsActivity.BelongAdapter(DynamicDetailsActivity.this, tj_list));
                        setListViewHeightBasedOnChildren(listView_activity);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });

    }

    /**
     * Fetches the given page of comments and appends them to mList without clearing, then refreshes the
     * adapter and the list height. Attachment paths are turned into full URLs, the same way
     * getData does it.
     */
    public void getLoading(String page) {
        // Same token, user id and intent hdid as getData, plus the page number as a string.
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "token", "")));
        map.put("YHID", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "yhid", "")));
        map.put("HDID", getIntent().getStringExtra("hdid"));
        map.put("PAGENUMBER", page);
        JSONObject jsonObject = new JSONObject(map);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club-api.example/pub/hdxx/getYjpl")
                        .addParamJson(String.valueOf(jsonObject))
                        .build(),
                new Callback() {

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // Rows use the same keys and URL prefixes as in getData, so the
                            // adapter treats both alike.
                            JSONArray jsonArray = jsonObject.getJSONArray("pllist");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                                Map<String, Object> maplist = new HashMap<>();
                                if (jsonObject2.getString("hfgs").equals("0")) {
                                    maplist.put("hfmc", "");
                                } else {
                                    maplist.put("hfmc", jsonObject2.getString("hfmc"));
                                }

                                maplist.put("plnr", jsonObject2.getString("plnr"));
                                maplist.put("plsj", jsonObject2.getString("plsj"));
                                maplist.put("hfgs", jsonObject2.getString("hfgs"));
                                maplist.put("plid", jsonObject2.getString("plid"));
                                maplist.put("yhid", jsonObject2.getString("yhid"));
                                maplist.put("yhtx", "https://club-api.example/upload/" + jsonObject2.getString("yhtx"));
                                maplist.put("yhmc", jsonObject2.getString("yhmc"));
                                JSONArray jsonArray1 = jsonObject2.getJSONArray("plfjlist");
                                // Fresh per comment, as in getData.
                                image_list = new ArrayList<>();
                                for (int k = 0; k < jsonArray1.length(); k++) {
                                    JSONObject jsonObject3 = jsonArray1.getJSONObject(k);
                                    Map<String, Object> maplist1 = new HashMap<>();
                                    maplist1.put("furl", "https://club-api.example/upload/" + jsonObject3.getString("furl"));
                                    image_list.add(maplist1);
                                }
                                maplist.put("plfjlist", image_list);
                                mList.add(maplist);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.i("fwenifweasdwe", mList.size() + "------");
                        // When the first load had no comments there is no adapter; mList still
                        // grows but listView is not refreshed.
                        if (adapter != null) adapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(listView);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });

    }

    @Override
    public void onClick(View view) {
        // Built on every click but only started by the club avatar and club name cases; jlbid is
        // whatever the last reply set.
        Intent intent = new Intent(this, ClubDetailActivity.class);
        intent.putExtra("jlbid", jlbid);
        switch (view.getId()) {
            case R.id.fh://返回按钮监听
                finish();
                break;
            case R.id.mp4:
                // The mp4 tab is visible only when there are two pages, so index 0 here is the
                // video page.
                myvirwpager.setCurrentItem(0);
                mp4.setBackgroundResource(R.drawable.details_back_t);
                image.setBackgroundResource(R.drawable.details_back);
                break;
            case R.id.image:
                // With only the image page, ViewPager clamps index 1 to its last page, index 0, so
                // the image page stays selected.
                myvirwpager.setCurrentItem(1);
                mp4.setBackgroundResource(R.drawable.details_back);
                image.setBackgroundResource(R.drawable.details_back_t);
                break;
            case R.id.jlb_tx:
            case R.id.jlbmc:
                startActivity(intent);
                break;
            case R.id.loading:
                // The current page is sent before the increment, so the first tap requests page 2
                // (getData's hdInfo listed page 1), the next page 3, and so on. getData resets it.
                getLoading("" + page);
                page++;
                break;
            case R.id.stars:
            case R.id.stars_num:
                // The count changes locally before the server replies and is not rolled back on
                // failure. Example: scsl "5", not starred; a tap sends the star request and shows
                // 6, a second tap sends the cancel request and shows 5.
                if (state_value) {
                    Collection();
                    stars.setImageResource(R.mipmap.state_true);
                    state_Z += 1;
                    stars_num.setText("" + state_Z);
                    state_value = false;
                } else {
                    CancelCollection();
                    state_Z -= 1;
                    stars_num.setText("" + state_Z);
                    stars.setImageResource(R.mipmap.stars);
                    state_value = true;
                }
                break;
            case R.id.tv_temp:
                Log.i("fwenifew", "????");
                // Opens the comment screen for the current item; the new comment comes back
                // through onActivityResult.
                Intent intent2 = new Intent(this, ActivityCommentsActivity.class);
                intent2.putExtra("hdid", getIntent().getStringExtra("hdid"));
                startActivityForResult(intent2,RequestCode);
                break;
            case R.id.like:
            case R.id.like_num:
                // The view is toggled first, so isChecked already holds the new state. Example:
                // dzsl "3" and not liked; a tap checks it, sends Like and shows 4.
                like.toggle();
                if (like.isChecked()) {
                    Like();
                    like_Z += 1;
                    like_num.setText("" + like_Z);
                } else {
                    CancelLike();
                    like_Z -= 1;
                    like_num.setText("" + like_Z);
                }
                break;
            case R.id.weixin:
                // Every share uses the first entry of imagelist as its picture, or none when there
                // are no images. Title and text come from the views, so they reflect the last
                // loaded item.
                showShare(Wechat.NAME, getIntent().getStringExtra("hdid"), (imagelist.isEmpty() ? "" : imagelist.get(0)), title.getText().toString(), context.getText().toString(), "https://club-api.example/static/h5/iccshare/hdfx.html");

                break;
            case R.id.pengyouquan:
                showShare(WechatMoments.NAME, getIntent().getStringExtra("hdid"), (imagelist.isEmpty() ? "" : imagelist.get(0)), title.getText().toString(), context.getText().toString(), "https://club-api.example/static/h5/iccshare/hdfx.html");
                break;
            case R.id.qq:
                showShare(QQ.NAME, getIntent().getStringExtra("hdid"), (imagelist.isEmpty() ? "" : imagelist.get(0)), title.getText().toString(), context.getText().toString(), "https://club-api.example/static/h5/iccshare/hdfx.html");
                break;
            case R.id.qzone:
                showShare(QZone.NAME, getIntent().getStringExtra("hdid"), (imagelist.isEmpty() ? "" : imagelist.get(0)), title.getText().toString(), context.getText().toString(), "https://club-api.example/static/h5/iccshare/hdfx.html");
                break;
            case R.id.xinlang:
                showShare(SinaWeibo.NAME, getIntent().getStringExtra("hdid"), (imagelist.isEmpty() ? "" : imagelist.get(0)), title.getText().toString(), context.getText().toString(), "https://club-api.example/static/h5/iccshare/hdfx.html");
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Index 0 highlights the mp4 tab and index 1 the image tab, the same styling as tapping
        // them.
        switch (position) {
            case 0:
                mp4.setBackgroundResource(R.drawable.details_back_t);
                image.setBackgroundResource(R.drawable.details_back);
                break;
            case 1:
                mp4.setBackgroundResource(R.drawable.details_back);
                image.setBackgroundResource(R.drawable.details_back_t);
                break;
            default:
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pager adapter over the fragment list it is given, serving its items by position.
     */
    class MyfragmentViewpageAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> list;

        public MyfragmentViewpageAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            // Keeps the caller's list itself, so later changes to that list change what the pager
            // serves.
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;//数据变化时重建页面
        }
    }

    /**
     * Parses a date string with the year-month-day pattern and formats it back with the same
     * pattern. Text after the day part is not read by the parse, so a day followed by a clock time
     * comes back as the day alone; a value that cannot be parsed returns "".
     */
    public String Time(String time) {
        String result = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(time);
            result = simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the list's height to the sum of its rows' heights plus the dividers between them, so it
     * shows every row without scrolling itself. Example: three rows of 100 pixels and a 2-pixel
     * divider give 300 + 2 × 2 = 304.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row for measuring, separate from
            // the rows on screen.
            View listItem = listAdapter.getView(i, null, listView);
            // Zero for both specs means unspecified, so each row reports its natural size.
            listItem.measure(0, 0);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // count - 1 dividers, one between each pair of rows.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /**
     * Joins the upload folder and the stored path; with no video this is the folder prefix alone.
     */
    public String getMp4Url() {
        return "https://club-api.example/upload/" + mp4url;
    }

    /**
     * Returns the current imagelist object; getData replaces it on each load, so a reference taken
     * earlier keeps the old URLs.
     */
    public ArrayList getlist() {
        return imagelist;
    }

    /**
     * Long presses in the image viewer do nothing.
     */
    @Override
    public void onPictureLongPress(ImageView v, Uri pictureUri, int pos) {

    }

    //推荐活动适配器
    public static class BelongAdapter extends BaseAdapter {
        /**
         * Inflater taken from the context given to the constructor, used to create rows.
         */
        private LayoutInflater mInflater;
        private int etvWidth;
        /**
         * The list given to the constructor, held directly; getCount and getView read it on every
         * call.
         */
        ArrayList<Map<String, String>> jphd_list;
        Context mContext;

        public BelongAdapter(Context c, ArrayList<Map<String, String>> myClub) {
            jphd_list = myClub;
            mInflater = LayoutInflater.from(c);
            mContext = c;
        }

        @Override
        public int getCount() {
            return jphd_list.size();
        }

        @Override
        public Object getItem(int position) {
            return jphd_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row and its holder when one is offered, otherwise inflates the row and
         * stores a holder in its tag.
         */
        @Override
        @SuppressLint("CheckResult")
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;//view对象，返回给控件
            DynamicDetailsActivity.BelongAdapter.ViewHolder viewHolder;//视图持有者
            if (convertView == null) {
                viewHolder = new DynamicDetailsActivity.BelongAdapter.ViewHolder();
                view = mInflater.inflate(R.layout.dunamic_listview_item, parent, false);
                viewHolder.item_my_club_activity_imageView_car = view.findViewById(R.id.item_my_club_activity_imageView_car);//首页图片
                viewHolder.item_my_club_activity_textView_LV = view.findViewById(R.id.item_my_club_activity_textView_LV);//俱乐部名称
                viewHolder.item_my_club_activity_imageView_log = view.findViewById(R.id.item_my_club_activity_imageView_log);//logo
                viewHolder.item_my_club_activity_textView_Title = view.findViewById(R.id.item_my_club_activity_textView_Title);//活动标题
                viewHolder.item_my_club_activity_textView_Time = view.findViewById(R.id.item_my_club_activity_textView_Time);//截止日期
                viewHolder.item_my_club_activity_textView_Context = view.findViewById(R.id.item_my_club_activity_textView_Context);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (DynamicDetailsActivity.BelongAdapter.ViewHolder) view.getTag();
            }
            // Every field is set on each call, since a recycled row still shows the values of the
            // item it held before.
            viewHolder.item_my_club_activity_textView_Title.setText(jphd_list.get(position).get("hdzt"));
            // hdjssj was already cut to its day in getData.
            viewHolder.item_my_club_activity_textView_Time.setText("截止日期" + jphd_list.get(position).get("hdjssj"));
            viewHolder.item_my_club_activity_textView_LV.setText(jphd_list.get(position).get("jlbmc"));
            viewHolder.item_my_club_activity_textView_Context.setText(jphd_list.get(position).get("hdnr"));
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.mipmap.tupianjiazaishibai).placeholder(R.mipmap.lod)
                    .transform(new RoundedCornersTransformation(15, 0));
            // Cover picture and club logo share the same options: rounded corners, placeholder and
            // error image.
            Glide.with(mContext).load(jphd_list.get(position).get("furl")).apply(options).into(viewHolder.item_my_club_activity_imageView_car);
            Glide.with(mContext).load(jphd_list.get(position).get("jlbtx")).apply(options).into(viewHolder.item_my_club_activity_imageView_log);
            return view;
        }

        /**
         * Caches the row's six child views so recycled rows skip the id lookups.
         */
        private static class ViewHolder {
            ImageView item_my_club_activity_imageView_car;
            TextView item_my_club_activity_textView_LV;
            ImageView item_my_club_activity_imageView_log;
            TextView item_my_club_activity_textView_Title;
            TextView item_my_club_activity_textView_Time;
            TextView item_my_club_activity_textView_Context;
        }
    }



    //进行收藏
    public void Collection() {
        // Posts a star for the current item with the club id, the club name as shown and type "1".
        // The reply is parsed into uploadGrtxEntity and its message is shown as a toast; onFailure
        // does nothing, so the count already changed in onClick stays as it is.
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "token", "")));
        map.put("YHID", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "yhid", "")));
        map.put("JLID", getIntent().getStringExtra("hdid"));
        map.put("ZZID", jlbid);
        map.put("ZZMC", jlbmc.getText().toString().trim());
        map.put("SCLX", "1");
        JSONObject jsonObject = new JSONObject(map);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club-api.example/pub/scxx/shoucang")
                        .addParamJson(String.valueOf(jsonObject))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        uploadGrtxEntity uploadGrtxEntitys = new Gson().fromJson(info.getRetDetail(), uploadGrtxEntity.class);
                        Toast.makeText(DynamicDetailsActivity.this, uploadGrtxEntitys.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }

    //取消收藏
    public void CancelCollection() {
        // Same as Collection but posts to the cancel endpoint and sends neither club id nor club
        // name.
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "token", "")));
        map.put("YHID", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "yhid", "")));
        map.put("JLID", getIntent().getStringExtra("hdid"));
        map.put("SCLX", "1");
        JSONObject jsonObject = new JSONObject(map);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club-api.example/pub/scxx/qxsc")
                        .addParamJson(String.valueOf(jsonObject))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        uploadGrtxEntity uploadGrtxEntitys = new Gson().fromJson(info.getRetDetail(), uploadGrtxEntity.class);
                        Toast.makeText(DynamicDetailsActivity.this, uploadGrtxEntitys.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }

    //进行点赞
    public void Like() {
        // Posts a like for the current item with the club id, the club name as shown and type "1";
        // the reply message is shown as a toast and a failure is ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "token", "")));
        map.put("YHID", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "yhid", "")));
        map.put("JLID", getIntent().getStringExtra("hdid"));
        map.put("ZZID", jlbid);
        map.put("ZZMC", jlbmc.getText().toString().trim());
        map.put("DZLX", "1");
        JSONObject jsonObject = new JSONObject(map);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club-api.example/pub/dzxx/dianzan")
                        .addParamJson(String.valueOf(jsonObject))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        uploadGrtxEntity uploadGrtxEntitys = new Gson().fromJson(info.getRetDetail(), uploadGrtxEntity.class);
                        Toast.makeText(DynamicDetailsActivity.this, uploadGrtxEntitys.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }

    //取消点赞
    public void CancelLike() {
        // Cancels the like with only token, user id, item id and type "1"; the reply message is
        // shown as a toast.
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "token", "")));
        map.put("YHID", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "yhid", "")));
        map.put("JLID", getIntent().getStringExtra("hdid"));
        map.put("DZLX", "1");
        JSONObject jsonObject = new JSONObject(map);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club-api.example/pub/dzxx/qxdz")
                        .addParamJson(String.valueOf(jsonObject))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        uploadGrtxEntity uploadGrtxEntitys = new Gson().fromJson(info.getRetDetail(), uploadGrtxEntity.class);
                        Toast.makeText(DynamicDetailsActivity.this, uploadGrtxEntitys.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }

    //点击分享按钮时
    private void showShare(String platform, String hdid, String pathurl, String title, String text, String details) {
        // Link opened from the share: the given page with the user id and item id appended as YHID
        // and HDID query parameters.
        String uri = details + "?YHID=" + SPUtils.get(this, "yhid", "") + "&HDID=" + hdid;
        OnekeyShare oks = new OnekeyShare();
        //指定分享的平台
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(title + "发布了新动态");
        // 分享文本
        oks.setText(text);
        oks.setTitleUrl("http://sharesdk.cn");
        // 图片的网络路径
        oks.setImageUrl(pathurl);
        oks.setUrl(uri);
        // Opens the share flow on this activity.
        oks.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the comment screen's request code is handled; any other code falls to the default
        // branch.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case RequestCode:
                if(resultCode == RESULT_OK){
                    // No comments shown yet (no adapter, or one of an earlier item): reload, which
                    // lists the new one first.
                    if (mList.isEmpty()) { getData(getIntent().getStringExtra("hdid")); break; }
                    // Reads the returned extras under RESULT_MSG and casts the value to a comment
                    // row map; on RESULT_OK, data is expected to be non-null.
                    Serializable msg = (Serializable) data.getExtras().get(RESULT_MSG);
                    // Index 0 puts the new comment at the top, above rows from hdInfo and later
                    // pages.
                    mList.add(0,(Map<String, Object>) msg);
                    adapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(listView);
                }
                break;
            default:
                break;
        }
    }
}
