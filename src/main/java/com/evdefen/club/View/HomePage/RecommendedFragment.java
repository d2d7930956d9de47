/*
 * Shows the recommended feed: a two-column staggered list of posts under a rotating banner, with
 * pull-to-refresh and load-more. onCreateView binds the views, requests page 1 and wires the
 * listeners. getData's reply replaces the item list and the banner items and installs a new
 * adapter, while getMoreData appends a later page to the item list and notifies the adapter. The
 * page counter and totalPages are shared by the load-more listener and both replies, and together
 * they decide when paging stops. Each item's display height comes from getHigh, scaled to the
 * column width.
 */
package com.evdefen.club.View.HomePage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.Adapter.BeautyAdapter;
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Model.entity.Beauty;
import com.evdefen.club.Model.entity.BannerItem;
import com.evdefen.club.R;
import com.evdefen.club.View.Details.DynamicActivity;
import com.evdefen.club.View.Details.DynamicDetailsActivity;
import com.evdefen.club.View.Details.DynamicMP4Activity;
import com.evdefen.club.View.MyApplication;
import com.evdefen.club.View.activity.search.SearchActivity;
import com.evdefen.club.View.login.LoginActivity;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import ezy.ui.view.BannerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐页面
 */
public class RecommendedFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.banner)
    BannerView banner;
    @BindView(R.id.Search)
    TextView Search;

    /**
     * Beauty items for the list. getData replaces this list as a whole, getMoreData grows it in
     * place, and the item click listener reads it at click time.
     */
    private ArrayList data = new ArrayList();
    BeautyAdapter adapter;

    View viewContent;
    /**
     * Number of the last page requested. It is reset to 1 on refresh and advanced before each
     * load-more request.
     */
    int page=1;
    /**
     * Page count exactly as the server sent it in totalPages, kept as text.
     */
    String totalPages="";
    /**
     * Banner items from the latest first-page reply. The field is static because BannerViewFactory
     * is a static nested class and can reach the items only through it, so every instance of this
     * fragment shares one list.
     */
    static List<BannerItem> list;

    /**
     * Builds one rounded ImageView per banner item and opens the matching post when that image is
     * tapped.
     */
    public static class BannerViewFactory implements BannerView.ViewFactory<BannerItem> {
        @SuppressLint("CheckResult")
        @Override
        public View create(BannerItem item, final int position, ViewGroup container) {

            ImageView view = new ImageView(container.getContext());
            // The image address is passed through the app's proxy first, and Glide loads the
            // proxied address.
            String pro=MyApplication.getProxy(container.getContext()).getProxyUrl(item.image);
            RequestOptions options2 = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(R.mipmap.zhanweitu_image)
                    .placeholder(R.mipmap.zhanweitu_image);
            RequestOptions options = new RequestOptions();
            // RoundedCornersTransformation(30, 30) rounds the corners with radius 30 and margin
            // 30. options2 supplies the cache strategy, placeholder and error image, options
            // supplies the shape, and both are applied to the same request.
            options.transform(new RoundedCornersTransformation(30,30));

            // Glide is given the application context, so the load is not tied to this fragment's
            // lifecycle.
            Glide.with(container.getContext().getApplicationContext()).load(pro)
                    .apply(options2)
                    .apply(options).into(view);

            view.setScaleType(ImageView.ScaleType.FIT_XY);//使用 XY 轴填充模式

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the item up in the static list at click time, using the position
                    // BannerView passed to create, and sends its jlid as the extra hdid.
                    BannerItem clicked = list.get(position);
                    Intent intent = new Intent(container.getContext(), DynamicDetailsActivity.class);
                    intent.putExtra("hdid", clicked.dtid);
                    container.getContext().startActivity(intent);
                }
            });
            return view;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is added to the container by the fragment
        // manager, not here.
        viewContent = inflater.inflate(R.layout.recommendedfragment, container, false);
        // Binding must happen before getData and initView, because both use the bound fields.
        ButterKnife.bind(this, viewContent);
        initData_Demo();
        // Requests page 1 before the listeners are set. The reply arrives asynchronously, and its
        // callback sets the adapter and the banner itself.
        getData(page+"");
        initView();
        return viewContent;
    }

    private void initData_Demo() {
    }

    private void initView() {
        // Two columns stacked vertically, each cell as tall as getHigh computed for its image.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // With nested scrolling off, the enclosing scroll container moves the list rather than the
        // list scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // Not fixed: inside the scroll view the list grows by each page that load-more appends.
        recyclerView.setHasFixedSize(false);

        // Handles taps on the banner view itself; the image views inside it get their own
        // listeners in BannerViewFactory.
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });

        Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });

        MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();

        refreshLayout.setEnableHeaderTranslationContent(true);//内容下拉
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NotNull RefreshLayout refreshLayout) {
                // The spinner is closed at once, not when the reply arrives. getData then replaces
                // both the list and the banner.
                refreshLayout.finishRefresh();
                getData("1");
                page = 1;
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
                // As with refresh, the footer is closed before the next page is requested.
                refreshLayout.finishLoadMore();
                // The page counter is compared as text with totalPages. With totalPages "3" and page
                // at 2, page 3 is fetched; at page = 3 nothing more loads. Before the first response
                // totalPages is "", so this never matches.
                if (!totalPages.equals(page + "")) {
                    // page is advanced before the request is sent, and getMoreData's failure
                    // callback leaves it unchanged.
                    page++;
                    getMoreData(page + "");
                }
            }
        });
    }

    /**
     *
     * @param num 第num页数据
     */
    public void getData(String num) {
        // The POST body is one JSON object holding the page number, the token and yhid. The last
        // two are read through SPUtils.
        Map hashMap = new HashMap<>();
        hashMap.put("PAGENUMBER", num);
        // requireNonNull throws a NullPointerException if the fragment is no longer attached to an
        // activity when this runs.
        hashMap.put("TOKEN", SPUtils.get(Objects.requireNonNull(getActivity()),  "token", ""));
        hashMap.put("YHID", SPUtils.get(Objects.requireNonNull(getActivity()), "yhid", ""));
        JSONObject jsonObject = new JSONObject(hashMap);
        OkHttpUtil.Builder().setCacheType(4).build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl("https://api.example/pub/shouyeTj")
                                .addParamJson(jsonObject + "")
                                .build()
                        , new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException {
                                // Fresh lists on every answer, so a refresh replaces the items
                                // instead of appending to them; until it comes the shown ones stay.
                                data = new ArrayList();
                                list = new ArrayList();
                                String responese = info.getRetDetail();
                                // If a key or field is missing, the JSONException skips the rest
                                // of the parsing. Items parsed before it are still shown, and if
                                // dtlist itself fails, the banner list stays empty.
                                try {
                                    JSONObject jsonObject = new JSONObject(responese);
                                    JSONArray jsonArray = jsonObject.getJSONArray("dtlist");
                                    // Read from every first-page reply, so a refresh also renews
                                    // the paging limit.
                                    totalPages = jsonObject.getString("totalPages");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jb = jsonArray.getJSONObject(i);
                                        String name = jb.getString("dtnr");
                                        // Relative paths for the media file and the avatar are
                                        // joined to the upload base address.
                                        String url = "https://api.example/upload/" + jb.getString("furl");
                                        String dphoto = jb.getString("yhtx");
                                        String photo = "https://api.example/upload/" + dphoto;
                                        String nick = jb.getString("yhmc");
                                        int like_count = jb.getInt("dzsl");
                                        String yhid = jb.getString("yhid");
                                        String jlid = jb.getString("jlid");
                                        int dianzanflag = jb.getInt("dianzanflag");
                                        // Display height for this cell, computed from the image
                                        // width and height the server sends; see getHigh.
                                        int high = getHigh(getActivity(), jb.getInt("width"), jb.getInt("height"));
                                        String detailsType = jb.getString("dtlx");
                                        // Every item gets the same R.mipmap.mp1 resource id.
                                        data.add(new Beauty(name, R.mipmap.mp1, url, photo, nick, like_count, high, yhid, jlid, dianzanflag, detailsType));
                                    }

                                    JSONArray lbta = jsonObject.getJSONArray("lbtlist");
                                    for (int i = 0; i < lbta.length(); i++) {
                                        BannerItem ite = new BannerItem();
                                        JSONObject jb = lbta.getJSONObject(i);
                                        ite.image = "https://api.example/upload/" + jb.getString("furl");
                                        ite.dtid = jb.getString("jlid");
                                        list.add(ite);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Each first-page load creates a new adapter. getMoreData later
                                // notifies whichever adapter was set last.
                                adapter = new BeautyAdapter(data, getContext());
                                recyclerView.setAdapter(adapter);
                                adapter.setOnItemClickListener(new BeautyAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Indexes the current data list by the adapter position.
                                        Beauty beauty = (Beauty) data.get(position);
                                        String type = beauty.getDtlx();
                                        // A dtlx of "0" opens DynamicActivity and any other value
                                        // opens DynamicMP4Activity. Both receive the post's jlid
                                        // as the extra dtid.
                                        if (type.equals("0")) {
                                            Intent intent = new Intent(getActivity(), DynamicActivity.class);
                                            intent.putExtra("dtid", beauty.getJlid());
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), DynamicMP4Activity.class);
                                            intent.putExtra("dtid", beauty.getJlid());
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onItemLongClick(View view) {

                                    }
                                });

                                // A new factory and the freshly built list are installed, and then
                                // start begins the rotation.
                                banner.setViewFactory(new RecommendedFragment.BannerViewFactory());
                                banner.setDataList(list);
                                banner.start();
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Only the first-page request reports a failure to the user.
                                // Whatever list is already shown stays as it was.
                                Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    /**
     *
     * @param num 第num页数据
     */
    public void getMoreData(String num) {
        Map hashMap = new HashMap<>();
        hashMap.put("PAGENUMBER", num);
        hashMap.put("TOKEN", SPUtils.get(Objects.requireNonNull(getActivity()), "token", ""));
        hashMap.put("YHID", SPUtils.get(Objects.requireNonNull(getActivity()), "yhid", ""));
        JSONObject jsonObject = new JSONObject(hashMap);
        OkHttpUtil.Builder().setCacheType(4).build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl("https://api.example/pub/shouyeTj")
                                .addParamJson(jsonObject + "")
                                .build()
                        , new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException {
                                String responese = info.getRetDetail();
                                // Index where the new items begin, taken before parsing. For
                                // example, with 20 items shown and 10 received, the insert covers
                                // positions 20 to 29.
                                int start = data.size();
                                try {
                                    JSONObject jsonObject = new JSONObject(responese);
                                    JSONArray jsonArray = jsonObject.getJSONArray("dtlist");
                                    // Updated on every page as well, so if the server's page count
                                    // changes, the point where load-more stops moves with it.
                                    totalPages = jsonObject.getString("totalPages");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jb = jsonArray.getJSONObject(i);
                                        String name = jb.getString("dtnr");
                                        String url = "https://api.example/upload/" + jb.getString("furl");
                                        String dphoto = jb.getString("yhtx");
                                        String photo = "https://api.example/upload/" + dphoto;
                                        String nick = jb.getString("yhmc");
                                        int like_count = jb.getInt("dzsl");
                                        // The height is computed the same way as for first-page
                                        // items.
                                        int high = getHigh(getActivity(), jb.getInt("width"), jb.getInt("height"));
                                        String yhid = jb.getString("yhid");
                                        String jlid = jb.getString("jlid");
                                        int dianzanflag = jb.getInt("dianzanflag");
                                        String detailsType = jb.getString("dtlx");
                                        data.add(new Beauty(name, R.mipmap.mp1, url, photo, nick, like_count, high, yhid, jlid, dianzanflag, detailsType));
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The items this page appended, after those already shown.
                                adapter.notifyItemRangeInserted(start, data.size() - start);
                            }

                            // A failed load-more is silent: nothing is appended and no toast is
                            // shown.
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {

                            }
                        });
    }

    /**
     * 按两列瀑布流的列宽和图片宽高比计算图片显示高度（dp）
     */
    public int getHigh(Activity activity, int imW, int imH) {
        // Starts from the full screen width in pixels, subtracts three 10 dp gaps, halves the rest
        // for one column, then scales by imH/imW. For example, a width of 1080 px and a gap of 30
        // px leave (1080 - 90) / 2 = 495 px, so a 1000×2000 image gets 990 px, which px2dip then
        // converts.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int wm = DisplayUtil.dip2px(activity, 10);
        int phoneWidth = dm.widthPixels;
        // Because of 2d the division is done in double, so an imW of 0 gives Infinity, or NaN when
        // imH is also 0, instead of an ArithmeticException. The int cast then turns these into
        // Integer.MAX_VALUE or 0.
        double hig = (phoneWidth - 3 * wm) / 2d / imW * imH;
        return DisplayUtil.px2dip(activity, (int) hig);
    }
}
