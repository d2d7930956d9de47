/*
 * Shows a paged feed of activities fetched from one POST endpoint. It has three parts: a
 * horizontal carousel of featured entries, a second horizontal strip of the same entries that
 * scrolls the carousel when tapped, and a vertical list whose height is stretched to fit every
 * row. onCreateView binds the views, wires the refresh, load-more and click listeners, then
 * requests page 1. Each successful response fills a fresh Zdata_list, appends to data_list,
 * rebuilds both carousel adapters, and either builds or notifies the list adapter. Taps open
 * ActivitySign when an entry's "zt" is "1" and DynamicDetailsActivity otherwise, passing its
 * "hdid". Static helpers slice a yyyy-MM-dd date into year, month and day text.
 */
package com.evdefen.club.View.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.BlurUtil;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.view.RoundedImageView;
import com.evdefen.club.R;
import com.evdefen.club.View.Details.DynamicDetailsActivity;
import com.evdefen.club.View.activity.ActivitySign;
import com.evdefen.club.View.activity.HistoryActivity;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the paging state (page, totalPages) and the two row lists that getData fills
 * and the three adapters display.
 */
public class AllClubFragment extends Fragment {
    View mView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.year)
    TextView year;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.history)
    LinearLayout history;
    private PagerSnapHelper snapHelper;
    /**
     * Entries from the response's "llzmlist". The field is replaced by a new list at the start of
     * each getData call, and both carousel adapters are handed it by reference.
     */
    ArrayList<Map<String, Object>> Zdata_list;
    /**
     * Rows from the response's "allList", accumulated across pages. BelongAdapter keeps a
     * reference to whichever list was current when it was built, so in-place appends appear after
     * notifyDataSetChanged.
     */
    ArrayList<Map<String, Object>> data_list;
    /**
     * Shared between returnBitMap's worker thread, which writes it, and returnBitMap's caller,
     * which reads it.
     */
    Bitmap bitmap;
    BelongAdapter adapter;
    /**
     * Number of the last page requested. Load-more raises it before the request; refresh resets it
     * to 1.
     */
    int page = 1;
    /**
     * Text of the server's "totalPages" from the latest successful response. It is compared as a
     * string against page.
     */
    String totalPages = "";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_all_club, container, false);
        // Binding must come before initData, because initData sets listeners on the bound views.
        ButterKnife.bind(this, mView);

        initData();
        // data_list must exist before the first response, since onSuccess appends to it rather
        // than creating it.
        data_list = new ArrayList<>();
        getData("1");
        return mView;
    }

    private void initData() {
        // The cast throws ClassCastException if the layout's refresh header is not a
        // MaterialHeader.
        MaterialHeader refreshHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NotNull RefreshLayout refreshLayout) {
                // The refresh spinner is closed at once, before the response arrives, rather than
                // when the data lands.
                refreshLayout.finishRefresh();
                page = 1;
                // A new list is made instead of clearing the old one. The current adapter keeps
                // the old rows on screen until getData("1") succeeds and, with num "1", builds a
                // new BelongAdapter over this list.
                data_list = new ArrayList<>();
                getData("1");
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
                // As with refresh, the load-more indicator is closed immediately and the new rows
                // appear whenever onSuccess runs.
                refreshLayout.finishLoadMore();
                // Compared as text, so paging stops once page reads the same as totalPages, e.g.
                // totalPages "3" stops after pages 1, 2 and 3 are requested. Before the first
                // response totalPages is "", which never matches.
                if (!totalPages.equals("" + page)) {
                    page++;
                    getData("" + page);
                }
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read from the adapter, which holds the rows shown, while a refresh
                // has already made data_list a new list. A "zt" of "1" opens ActivitySign, anything
                // else opens DynamicDetailsActivity; requireNonNull throws if the map lacks the key.
                if ("1".equals(Objects.requireNonNull(((Map) parent.getItemAtPosition(position)).get("zt")).toString())) {
                    Intent intent = new Intent(getContext(), ActivitySign.class);
                    intent.putExtra("hdid", Objects.requireNonNull(((Map) parent.getItemAtPosition(position)).get("hdid")).toString());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                    intent.putExtra("hdid", Objects.requireNonNull(((Map) parent.getItemAtPosition(position)).get("hdid")).toString());
                    startActivity(intent);
                }
            }
        });
        // Opens HistoryActivity through the host activity; no extras are passed.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getContext(), HistoryActivity.class));
            }
        });

    }

    /**
     * Downloads and decodes the image at url on a new thread, storing the result in the bitmap
     * field. The return statement reads that field right after start() and does not wait for the
     * thread.
     */
    public Bitmap returnBitMap(final String url) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    // Opens a plain HttpURLConnection for input. The decoded stream becomes the
                    // bitmap field, and decodeStream gives null if the bytes are not an image.
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return bitmap;
    }

    /**
     * Takes returnBitMap's result, round-trips it through PNG bytes to get a separately decoded
     * copy, and passes that copy to BlurUtil.doBlur. It then sets doBlur's return value as the
     * background of the back view.
     */
    private void showBlurBackground(String url) {
        Bitmap bitmaps;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        returnBitMap(url).compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmaps = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
        Bitmap bitmap = BlurUtil.doBlur(bitmaps, 20, 10);
        // The decoded copy is recycled after doBlur returns; only doBlur's returned bitmap is used
        // afterwards.
        bitmaps.recycle();
        back.setBackground(new BitmapDrawable(this.getResources(), bitmap));
    }

    public void oncli() {
    }

    /**
     * Posts a JSON body to the activity endpoint and handles the reply in an async callback. num
     * is the page number as text, and it also picks whether onSuccess builds or merely notifies
     * the list adapter.
     */
    public void getData(final String num) {
        // Replaced before the request is sent, so the carousels built by an earlier response keep
        // their own list objects.
        Zdata_list = new ArrayList<>();
        JSONObject json;
        Map<String, Object> param = new HashMap<>();
        param.put("PAGENUMBER", num);
        // Token and user id come from SPUtils with "" as the default. requireNonNull throws if the
        // fragment is no longer attached to an activity.
        param.put("TOKEN", SPUtils.get(Objects.requireNonNull(getActivity()), "token", ""));
        param.put("YHID", SPUtils.get(Objects.requireNonNull(getActivity()), "yhid", ""));
        // The map becomes a body such as {"PAGENUMBER":"2","TOKEN":...,"YHID":...}, and json + ""
        // gives its JSON text.
        json = new JSONObject(param);
        HttpInfo info = HttpInfo.Builder().setUrl("https://icar.example/pub/shouyeHd/getSyJpHd").addParamJson(json + "").build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info1) throws IOException {
                try {
                    // A JSONException, such as a missing key or a non-array value, stops parsing
                    // at that point. Rows already added are kept, and the view update below still
                    // runs with them.
                    JSONObject json = new JSONObject(info1.getRetDetail());
                    totalPages = json.getString("totalPages");
                    JSONArray arr = json.getJSONArray("llzmlist");
                    for (int i = 0; i < arr.length(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        JSONObject json1 = arr.getJSONObject(i);
                        // Image paths are stored as full URLs by prefixing the upload base. The
                        // same is done for the club avatar "jlbtx" below.
                        map.put("furl", "https://icar.example/upload/" + json1.getString("furl"));
                        map.put("hdjssj", json1.getString("hdjssj"));
                        map.put("hdid", json1.getString("hdid"));
                        map.put("zt", json1.getString("zt"));
                        Zdata_list.add(map);
                    }
                    JSONArray arr2 = json.getJSONArray("allList");
                    for (int i = 0; i < arr2.length(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        JSONObject json1 = arr2.getJSONObject(i);
                        map.put("furl", "https://icar.example/upload/" + json1.getString("furl"));
                        map.put("hdid", json1.getString("hdid"));
                        map.put("zt", json1.getString("zt"));
                        // Dates for list rows go through Time, so they show in yyyy-MM-dd form, or
                        // as "" if they cannot be parsed.
                        map.put("hdjssj", Time(json1.getString("hdjssj")));
                        map.put("hdnr", json1.getString("hdnr"));
                        map.put("jlbid", json1.getString("jlbid"));
                        map.put("hdzt", json1.getString("hdzt"));
                        map.put("jlbmc", json1.getString("jlbmc"));
                        map.put("jlbtx", "https://icar.example/upload/" + json1.getString("jlbtx"));
                        data_list.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Later pages reuse the adapter built on page 1, because data_list was appended in
                // place and only needs notifyDataSetChanged; a later page that comes before any
                // page 1 has built one builds it. Both carousels are rebuilt on every call because
                // Zdata_list is a new list each time.
                if (Integer.parseInt(num) > 1 && adapter != null) {
                    adapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(listView);
                    // One helper for the carousel: a second one on the same RecyclerView throws
                    // (its fling listener is already set); attaching the same one again does nothing.
                    if (snapHelper == null) snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(recycler_view);
                    recycler_view.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                    recycler_view.setNestedScrollingEnabled(false);
                    recycler_view.setHasFixedSize(true);
                    recycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                    recycler.setHasFixedSize(true);

                    // A new InformationAdapter is built on every response, over the Zdata_list
                    // filled in this call.
                    recycler_view.setAdapter(new InformationAdapter(getActivity(), Zdata_list));
                    allclubadapter clubAdapter = new allclubadapter(getActivity(), Zdata_list);
                    recycler.setAdapter(clubAdapter);
                    // Tapping an entry in the lower strip scrolls the upper carousel toward the
                    // same index through moveToPosition.
                    clubAdapter.setOnItemClickListener(new allclubadapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            ImageView imageView = view.findViewById(R.id.imageview);
                            moveToPosition(position, recycler_view);
                        }
                    });
                } else {
                    // Built over the current data_list. After a refresh that is the new, empty
                    // list now holding page 1.
                    adapter = new BelongAdapter(getActivity(), data_list);
                    if (snapHelper == null) snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(recycler_view);
                    recycler_view.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                    recycler_view.setNestedScrollingEnabled(false);
                    recycler_view.setHasFixedSize(true);
                    recycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                    recycler.setHasFixedSize(true);

                    recycler_view.setAdapter(new InformationAdapter(getActivity(), Zdata_list));
                    allclubadapter clubAdapter = new allclubadapter(getActivity(), Zdata_list);
                    recycler.setAdapter(clubAdapter);
                    clubAdapter.setOnItemClickListener(new allclubadapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            ImageView imageView = view.findViewById(R.id.imageview);
                            moveToPosition(position, recycler_view);
                        }
                    });
                    listView.setAdapter(adapter);
                    // Must follow setAdapter, because the helper reads the adapter to measure each
                    // row.
                    setListViewHeightBasedOnChildren(listView);
                }
                // Year, month and day come from the first llzmlist entry's raw hdjssj, which is
                // not passed through Time. With no entry the date stays as it was.
                if (!Zdata_list.isEmpty()) {
                    String s=Zdata_list.get(0).get("hdjssj").toString();
                    year.setText(Year(s));
                    // Mon takes characters 5 and 6 and getmonth turns them into a three-letter
                    // abbreviation; anything other than "01" to "12" gives "".
                    month.setText(getmonth(Mon(s)));
                    day.setText(Day(Zdata_list.get(0).get("hdjssj").toString()));
                }
            }

            // A failed request leaves the lists, adapters and date views unchanged, but page keeps
            // any increment that load-more already made.
            @Override
            public void onFailure(HttpInfo info1) throws IOException {
            }
        });
    }

    /**
     * Normalises a date by parsing and reformatting with the same yyyy-MM-dd pattern. Parsing is
     * lenient by default, so a single-digit month or day comes back zero-padded, and month 13
     * rolls into January of the next year. Text after the day is ignored, and unparsable input
     * returns "".
     */
    public String Time(String s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return format.format(format.parse(s));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Non-static so its click handler can call the fragment's getContext and startActivity. Its
     * own data_list field hides the fragment's field and holds the Zdata_list it was given.
     */
    public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.ViewHolder> {
        private Context context;
        private LayoutInflater inflater;
        ArrayList<Map<String, Object>> data_list = new ArrayList<>();

        public InformationAdapter(Context context, ArrayList<Map<String, Object>> data_list) {
            this.context = context;
            this.data_list = data_list;
        }

        @Override
        @SuppressLint("CheckResult")
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.allclubfragment_item, parent, false));
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.itemView.setTag(position);
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL)  //  设置缓存策略：缓存所有类型的数据，
                    .placeholder(R.mipmap.zhanweitu_image)  //  占位图（加载过程中显示的图片）
                    .error(R.mipmap.zhanweitu_image);  //  错误图片（加载失败时显示的图片）
            // Glide shows the placeholder while loading and again on failure, and caches both the
            // source and the decoded data on disk.
            Glide.with(context).load(data_list.get(position).get("furl")).apply(options).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same routing as the list's click handler, but without requireNonNull; a
                    // missing "zt" or "hdid" still throws NullPointerException from toString.
                    if (data_list.get(position).get("zt").toString().equals("1")) {
                        Intent intent = new Intent(getContext(), ActivitySign.class);
                        intent.putExtra("hdid", data_list.get(position).get("hdid").toString());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                        intent.putExtra("hdid", data_list.get(position).get("hdid").toString());
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return data_list == null ? 0 : data_list.size();
        }

        /**
         * Binds three views from allclubfragment_item, but onBindViewHolder fills only image.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image)
            RoundedImageView image;
            @BindView(R.id.club_image)
            ImageView club_image;
            @BindView(R.id.title_name)
            TextView title_name;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Static adapter for the vertical list. It reads rows straight from the list it was given, so
     * appends to that list show after notifyDataSetChanged.
     */
    public static class BelongAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private ArrayList<Map<String, Object>> mList;
        Context mContext;

        public BelongAdapter(Context context, ArrayList<Map<String, Object>> list) {
            this.mList = list;
            mInflater = LayoutInflater.from(context);
            mContext = context;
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
            // A row's id is simply its position.
            return position;
        }

        /**
         * Reuses convertView and its tagged holder when one is passed.
         * setListViewHeightBasedOnChildren passes null, so each measurement inflates a fresh row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 1、判断convertView是否为空
            ViewHolder holder;
            if (convertView == null) {//假如convertView为空，需要创建一份区域来显示item
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_my_club_activity, parent, false);//获取一个item的布局
                holder.item_my_club_activity_imageView_car = (ImageView) convertView
                        .findViewById(R.id.item_my_club_activity_imageView_car);
                holder.item_my_club_activity_textView_LV = (TextView) convertView
                        .findViewById(R.id.item_my_club_activity_textView_LV);
                holder.item_my_club_activity_imageView_log = (ImageView) convertView
                        .findViewById(R.id.item_my_club_activity_imageView_log);
                holder.item_my_club_activity_textView_Title = (TextView) convertView
                        .findViewById(R.id.item_my_club_activity_textView_Title);
                holder.item_my_club_activity_textView_Time = (TextView) convertView
                        .findViewById(R.id.item_my_club_activity_textView_Time);
                holder.item_my_club_activity_textView_Context = (TextView) convertView
                        .findViewById(R.id.item_my_club_activity_textView_Context);
                convertView.setTag(holder);//给convertView设定标签，绑定holder
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row must hold "hdzt", "hdjssj", "jlbmc" and "hdnr"; a missing key throws
            // NullPointerException from toString.
            holder.item_my_club_activity_textView_Title.setText(mList.get(position).get("hdzt").toString());//更新显示数据的文本内容
            // The date line is a fixed prefix followed by the value Time produced, which may be
            // "".
            holder.item_my_club_activity_textView_Time.setText("截止日期" + mList.get(position).get("hdjssj").toString());
            holder.item_my_club_activity_textView_LV.setText(mList.get(position).get("jlbmc").toString());
            holder.item_my_club_activity_textView_Context.setText(mList.get(position).get("hdnr").toString());
            // The same options, with a corner radius of 15 and a margin of 0, are applied to both
            // the banner and the club avatar.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL)  //  设置缓存策略：缓存所有类型的数据，
                    .placeholder(R.mipmap.zhanweitu_image)  //  占位图（加载过程中显示的图片）
                    .error(R.mipmap.zhanweitu_image)  //  错误图片（加载失败时显示的图片）
                    .transform(new RoundedCornersTransformation(15, 0));//圆角半径
            Glide.with(mContext).load(mList.get(position).get("furl")).apply(options).into(holder.item_my_club_activity_imageView_car);
            Glide.with(mContext).load(mList.get(position).get("jlbtx")).apply(options).into(holder.item_my_club_activity_imageView_log);
            return convertView;
        }

        private static class ViewHolder {
            ImageView item_my_club_activity_imageView_car, item_my_club_activity_imageView_log;
            TextView item_my_club_activity_textView_Title, item_my_club_activity_textView_Time, item_my_club_activity_textView_LV, item_my_club_activity_textView_Context;
        }
    }

    /**
     * Parses yyyy-MM-dd in the device's default time zone and returns that midnight as
     * milliseconds since the epoch, written as decimal text.
     */
    public static String dateToStamp(String timestr) {//日期转时间戳
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = format.parse(timestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(date.getTime());
    }

    /**
     * Takes the first four characters; input shorter than four throws
     * StringIndexOutOfBoundsException.
     */
    public static String Year(String time) {//截取年
        return time.substring(0, 4);
    }

    /**
     * Assumes a yyyy-MM layout. Text in the form yyyy-M-d yields "M-", which getmonth turns into
     * "".
     */
    public static String Mon(String time) {//截取月
        return time.substring(5, 7);
    }

    /**
     * Takes everything from index 8 to the end, so "yyyy-MM-dd hh:mm" gives "dd hh:mm".
     */
    public static String Day(String time) {//截取日
        return time.substring(8, time.length());
    }

    /**
     * The switch has no default, so an unmatched input returns the initial "". The input is logged
     * before matching.
     */
    public String getmonth(String monthNumber) {//把月转换成英文
        String str = "";
        Log.i("fewbfuwea", monthNumber);
        switch (monthNumber) {
            case "01":
                str = "JAN";
                break;

            case "02":
                str = "FEB";
                break;
            case "03":
                str = "MAR";
                break;
            case "04":
                str = "APR";
                break;
            case "05":
                str = "MAY";
                break;
            case "06":
                str = "JUN";
                break;
            case "07":
                str = "JUL";
                break;
            case "08":
                str = "AUG";
                break;
            case "09":
                str = "SEP";
                break;
            case "10":
                str = "OCT";
                break;
            case "11":
                str = "NOV";
                break;
            case "12":
                str = "DEC";
                break;
        }
        return str;
    }

    /**
     * Static adapter for the lower strip. Instead of opening a screen itself, it reports each tap
     * to the listener set through setOnItemClickListener.
     */
    public static class allclubadapter extends RecyclerView.Adapter<allclubadapter.ViewHolder> {
        private Context context;
        ArrayList<Map<String, Object>> data_list;

        public interface OnItemClickListener {

            void onItemClick(View view, int position);
        }

        private OnItemClickListener onItemClickListener;

        public allclubadapter(Context context, ArrayList<Map<String, Object>> data_list) {
            this.context = context;
            this.data_list = data_list;
        }

        /**
         * This must be called before any row is tapped, because the row's click handler calls the
         * listener without a null check.
         */
        public void setOnItemClickListener(allclubadapter.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @SuppressLint("CheckResult")
        @NonNull
        @Override
        public allclubadapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.allclubfragment_z_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull allclubadapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.itemView.setTag(position);
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL)  //  设置缓存策略：缓存所有类型的数据，
                    .placeholder(R.mipmap.zhanweitu_image)  //  占位图（加载过程中显示的图片）
                    .error(R.mipmap.zhanweitu_image)  //  错误图片（加载失败时显示的图片）
                    .transform(new RoundedCornersTransformation(20, 0));//圆角半径
            // Rounded with radius 20, against 15 in the vertical list.
            Glide.with(context).load(data_list.get(position).get("furl")).apply(options).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed is the one captured at bind time.
                    onItemClickListener.onItemClick(v, position);
                }
            });
            if (onItemClickListener != null) {

            }

        }

        @Override
        public int getItemCount() {
            return data_list == null ? 0 : data_list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageview)
            ImageView image;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Finds the first and last visible layout positions from the first and last attached children.
     * If n lies between them, it smooth-scrolls by that child's top offset; otherwise it asks the
     * RecyclerView to scroll n into view. For example, with positions 2 to 4 visible and n = 3,
     * the child used is index 3 − 2 = 1.
     */
    public void moveToPosition(int n, RecyclerView recyclerView) {
        //获取第一个可见view的位置
        int firstItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        //获取最后一个可见view的位置
        int lastItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (n >= firstItemPosition && n <= lastItemPosition) {
            int top = recyclerView.getChildAt(n - firstItemPosition).getTop();
            recyclerView.smoothScrollBy(0, top);
        } else {
            recyclerView.smoothScrollToPosition(n);
        }
    }

    /**
     * Sets the ListView's height to the sum of every row's measured height plus one divider per
     * gap. For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. It
     * returns early if there is no ListView or no adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) measures with both specs UNSPECIFIED, so each row reports its natural
            // height regardless of the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
