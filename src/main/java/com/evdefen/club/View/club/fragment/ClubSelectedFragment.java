/*
 * Shows the activity list returned by getJlbHdList for the item named by the jlbid argument, in a
 * one-column list that supports pull-to-refresh. onCreateView binds the RecyclerView and
 * RefreshLayout, runs initData, then requests page "1". A refresh requests the same page again.
 * Each answer is turned into a new jphd_list of string maps, with the end time cut to a yyyy-MM-dd
 * date by Time. The list goes into the nested BelongAdapter. A tap opens ActivitySign when the
 * row's zt is "1", otherwise DynamicDetailsActivity, passing the row's hdid either way.
 */
package com.evdefen.club.View.club.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.Adapter.ClubDynamicAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Model.entity.Entity.ClubDynamicEntity;
import com.evdefen.club.R;
import com.evdefen.club.View.Details.DynamicDetailsActivity;
import com.evdefen.club.View.activity.ActivitySign;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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
 * 俱乐部  我的俱乐部页面  精选Fragment
 */
public class ClubSelectedFragment extends Fragment {
    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound views.
     */
    public Unbinder unbinder;

    @BindView(R.id.clubDynamic_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    // 数据
    ArrayList<Map<String, String>> jphd_list;
    private ClubDynamicAdapter adapter;

    private List<ClubDynamicEntity> list;

    /**
     * Stays an empty string when no arguments bundle is set. It is read by getData each time it
     * runs, including on refresh.
     */
    String jlbid = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_club_selected, container, false);
        // initData must run after bind because it uses the bound views. It must also run before
        // getData because it sets jlbid, which the request sends.
        unbinder = ButterKnife.bind(this, rootView);

        // 初始化 数据
        initData();
        // 获取数据
        getData("1");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initData() {
        Bundle mBundle = getArguments();
        if (null != mBundle) {
            jlbid = mBundle.getString("jlbid");
        }

        // A staggered layout with one column works as a plain vertical list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);

        // The cast throws ClassCastException if the layout gives refreshLayout a header of another
        // type.
        MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
        // Makes the list content move down with the header while it is being pulled.
        refreshLayout.setEnableHeaderTranslationContent(true);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NotNull RefreshLayout refreshLayout) {
                // The refresh indicator closes at once, before the new request is even sent. The
                // list itself changes only when the answer arrives.
                refreshLayout.finishRefresh();
                // Always asks for page "1" again, which replaces the list rather than appending to
                // it.
                getData("1");
            }
        });
    }

    /**
     * 获取数据
     */
    public void getData(String pageNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("PAGENUMBER", pageNumber);
        // Only TOKEN, JLBID and PAGENUMBER are sent. The token goes through requireNonNull, so a
        // null from SPUtils throws here.
        map.put("TOKEN", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(getActivity()), "token", "")));
        map.put("JLBID", jlbid);
        JSONObject json = new JSONObject(map);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/syjlb/getJlbHdList")
                        .addParamJson(String.valueOf(json)).build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        // The user left before the answer: onCreateView asks again.
                        if (recyclerView == null) return;
                        // A new list for each answer. The adapter built from it holds this same
                        // list object, and the click handler reads rows through this field.
                        jphd_list = new ArrayList<>();
                        try {
                            JSONObject jsobject = new JSONObject(info.getRetDetail());
                            // If jlbhdlist or any field in an entry is missing, JSONException is
                            // thrown. jphd_list is left partly filled, and no new adapter is set.
                            JSONArray jsonArray = jsobject.getJSONArray("jlbhdlist");
                            for(int i=0;i<jsonArray.length();i++) {
                                JSONObject jsob = jsonArray.getJSONObject(i);
                                Map<String,String> map = new HashMap<>();
                                map.put("furl","https://club.example/upload/"+jsob.getString("furl"));//活动图片url
                                map.put("hdid",jsob.getString("hdid"));//活动id
                                // Time keeps only the date part. If the text cannot be parsed, the
                                // cell shows "截止日期" followed by an empty string.
                                map.put("hdjssj",Time(jsob.getString("hdjssj")));//活动结束时间
                                map.put("hdnr",jsob.getString("hdnr"));//活动内容
                                map.put("jlbid",jsob.getString("jlbid"));//俱乐部id
                                map.put("hdzt",jsob.getString("hdzt"));//活动主题
                                map.put("jlbmc",jsob.getString("jlbmc"));//俱乐部名称
                                map.put("zt",jsob.getString("zt"));//当前用户标记
                                map.put("jlbtx","https://club.example/upload/"+jsob.getString("jlbtx"));//俱乐部头像

                                // Every value is stored as a String, which is the type
                                // onBindViewHolder and the click handler read.
                                jphd_list.add(map);
                            }
                            // This is the nested BelongAdapter below, not the one in
                            // Controller.Adapter.
                            BelongAdapter adapter = new BelongAdapter(getContext(),jphd_list);
                            // 设置适配器
                            recyclerView.setAdapter(adapter);
                            // 设置Item点击
                            adapter.setOnItemClickListener(new BelongAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // An exact match on "1" opens the sign screen. Any other zt
                                    // value, including "0", opens the detail screen.
                                    if(jphd_list.get(position).get("zt").toString().equals("1")){
                                        Intent intent = new Intent(getContext(), ActivitySign.class);
                                        intent.putExtra("hdid",jphd_list.get(position).get("hdid").toString());
                                        startActivity(intent);
                                    }else {
                                        Intent intent = new Intent(getActivity(),DynamicDetailsActivity.class);
                                        intent.putExtra("hdid",jphd_list.get(position).get("hdid").toString());
                                        startActivity(intent);
                                    }
                                }
                                @Override
                                public void onItemLongClick(View view) {
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) {
                    }
                });
    }

    /**
     * 时间处理
     */
    public String Time(String time){
        // The pattern yyyy-MM-dd is used both to read and to write. parse reads from the start of
        // the text and ignores anything after the date, so a trailing time part is dropped. The
        // default lenient mode rolls out-of-range fields forward, so month 13 becomes January of
        // the next year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return  simpleDateFormat.format(simpleDateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, so the caller receives an empty string instead of a
        // date.
        return "";
    }

    /**
     * Binds each activity map to one item_my_club_activity row, showing the title, the deadline,
     * the club name, the text and two images. It forwards taps on the row's line view to the
     * listener.
     */
    public static class BelongAdapter extends RecyclerView.Adapter<BelongAdapter.ViewHolder> {
        /**
         * The list passed in by the fragment, used as is. Later changes to it show up in
         * getItemCount and in binding.
         */
        ArrayList<Map<String,String>> jphd_list;
        private LayoutInflater mInflater;
        Context mContext;
        /**
         * Stays null until setOnItemClickListener is called. The fragment sets it right after
         * creating the adapter.
         */
        OnItemClickListener mItemClickListener;

        /**
         * 条目点击接口
         */
        public interface OnItemClickListener {
            /**
             * 指定位置的条目被点击
             *
             * @param view     条目布局视图
             * @param position 被点击的条目位置
             */
            void onItemClick(View view, int position);

            /**
             * 指定位置的条目被长按
             */
            void onItemLongClick(View view);
        }


        /**
         * 设置条目点击监听
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        BelongAdapter(Context context, ArrayList<Map<String,String>> list) {
            this.jphd_list = list;
            this.mInflater = LayoutInflater.from(context);
            this.mContext = context;
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the list size. getCount and getItem below return
            // the same data under names the RecyclerView does not call.
            return jphd_list.size();
        }

        public int getCount() {
            return jphd_list.size();
        }

        public Object getItem(int i) {
            return jphd_list.get(i);
        }

        @Override
        public long getItemId(int position) {
            // The parent class returns RecyclerView.NO_ID, since stable ids are not enabled.
            return super.getItemId(position);
        }

        // 创建ViewHolder
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The row is inflated from the parent's context, with attachToRoot false, so the
            // RecyclerView attaches it itself.
            return new BelongAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_club_activity, parent, false));
        }

        // 绑定数据
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            holder.item_my_club_activity_textView_Title.setText(jphd_list.get(position).get("hdzt"));
            // The saved hdjssj date is shown after the "截止日期" label, with no space between them.
            holder.item_my_club_activity_textView_Time.setText("截止日期"+jphd_list.get(position).get("hdjssj"));
            holder.item_my_club_activity_textView_LV.setText(jphd_list.get(position).get("jlbmc"));
            holder.item_my_club_activity_textView_Context.setText(jphd_list.get(position).get("hdnr"));

            // RequestOptions设置
            RequestOptions options = new RequestOptions()
                    //缓存策略
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    //图片未加载前的占位图
                    .placeholder(R.mipmap.zhanweitu_image)
                    //加载失败的图片
                    .error(R.mipmap.zhanweitu_image)
                    // 图片圆角设置
                    .transform(new RoundedCornersTransformation(15, 0));

            // Glide 加载活动图片
            Glide.with(mContext)
                    .load(jphd_list.get(position).get("furl"))
                    .apply(options)
                    .into(holder.item_my_club_activity_imageView_car);

            // Glide 加载 俱乐部头像
            Glide.with(mContext).load(jphd_list.get(position).get("jlbtx"))
                    .apply(options)
                    .into(holder.item_my_club_activity_imageView_log);


            // The listener captures position as it was at bind time. If rows move without being
            // rebound, the click reports the old index.
            holder.line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls mItemClickListener without a null check, so a tap throws if no
                    // listener was set.
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }

        // ViewHolder
        private static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView item_my_club_activity_imageView_car;
            TextView item_my_club_activity_textView_LV;
            ImageView item_my_club_activity_imageView_log;
            TextView item_my_club_activity_textView_Title;
            TextView item_my_club_activity_textView_Time;
            TextView item_my_club_activity_textView_Context;
            LinearLayout line;

            /**
             * Looks up each view once per holder so that onBindViewHolder can reuse them.
             * findViewById returns null if an id is not in item_my_club_activity.
             */
            ViewHolder(View itemView) {
                super(itemView);
                item_my_club_activity_imageView_car = itemView.findViewById(R.id.item_my_club_activity_imageView_car);// 俱乐部活动照片
                item_my_club_activity_textView_LV = itemView.findViewById(R.id.item_my_club_activity_textView_LV);// 俱乐部名称
                item_my_club_activity_imageView_log = itemView.findViewById(R.id.item_my_club_activity_imageView_log);// 俱乐部头像
                item_my_club_activity_textView_Title = itemView.findViewById(R.id.item_my_club_activity_textView_Title);// 活动标题
                item_my_club_activity_textView_Time = itemView.findViewById(R.id.item_my_club_activity_textView_Time);// 活动截止日期
                item_my_club_activity_textView_Context = itemView.findViewById(R.id.item_my_club_activity_textView_Context);// 活动介绍

                line = itemView.findViewById(R.id.line);
            }
        }
    }
}
