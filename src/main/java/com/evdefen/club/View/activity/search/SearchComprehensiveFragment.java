/*
 * Shows a mixed search result on one page, in three lists: matching users, activities and posts.
 * onCreateView binds the views, gives each RecyclerView a layout manager, copies the
 * "inputContent" argument, then posts SearchActivity.ed_search with page "1" to the combined
 * search endpoint. The reply's "hdlist", "dtlist" and "yhlist" arrays fill data_activity, data and
 * data_user, and only after that are the three adapters and the post count label set. Tapping a
 * post opens one of two detail screens, chosen by the post's dtlx value.
 */
package com.evdefen.club.View.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdefen.club.Controller.Adapter.BeautyAdapter;
import com.evdefen.club.Controller.Adapter.SearcUser_Adapter;
import com.evdefen.club.Controller.Adapter.SubmitRecyclerViewAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Model.entity.Beauty;
import com.evdefen.club.R;
import com.evdefen.club.View.Details.DynamicActivity;
import com.evdefen.club.View.Details.DynamicMP4Activity;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchComprehensiveFragment extends Fragment  {
    View viewContent;
    /**
     * Filled from the arguments by initData; getData does not read it and sends
     * SearchActivity.ed_search instead.
     */
    String inputContent;
    @BindView(R.id.recycler_user)
    RecyclerView recycler_user;
    @BindView(R.id.recycler_activity)
    RecyclerView recycler_activity;
    @BindView(R.id.recycler_dynamic)
    RecyclerView recycler_dynamic;
    @BindView(R.id.tv_album_count)
    TextView tv_album_count;
    /**
     * Each is a list of maps keyed by the reply's field names; data_user and data_activity are
     * replaced with new lists on each getData call.
     */
    ArrayList<Map<String, Object>> data_user;
    ArrayList<Map<String, Object>> data_activity;
    ArrayList<Map<String, Object>> data_dynamic;

    /**
     * Posts parsed from "dtlist". The count label and the click handler both read it, and the
     * position passed to onItemClick indexes into it.
     */
    private List<Beauty> data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewContent=inflater.inflate(R.layout.fragment_search_comprehensive,container,false);
        ButterKnife.bind(this,viewContent);
        // The layout managers are set first, so each list can show rows as soon as getData gives
        // it an adapter.
        initView();
        initData();
        getData("1");

        return viewContent;
    }

    private void initView() {
        // Users show five per row and activities three per row; posts use two vertical staggered
        // columns, so items of different heights pack together.
        recycler_user.setLayoutManager(new GridLayoutManager(getActivity(),5));
        recycler_activity.setLayoutManager(new GridLayoutManager(getActivity(),3));
        recycler_dynamic.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The post list takes no part in nested scrolling with its parent, and setHasFixedSize
        // tells it that item changes never change its own size.
        recycler_dynamic.setNestedScrollingEnabled(false);
        recycler_dynamic.setHasFixedSize(true);

    }

    private void getData(String number) {
        data_user=new ArrayList<>();
        data_activity= new ArrayList<>();
        data=new ArrayList<>();

        Map<String, Object> map= new HashMap<>();
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(this.getContext()),"token",""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(this.getContext()),"yhid",""));
        // Unlike the other tabs, this request takes its search string from the static field, which
        // holds the text of the latest Enter press or, before any, the intent extra.
        map.put("SEARCHSTR", SearchActivity.ed_search);
        map.put("PAGENUMBER",number);

        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://api.example/pub/search/searchAll")
                .addParamJson(String.valueOf(new JSONObject(map)))
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                try {
                    JSONObject jsonObject1 = new JSONObject(info.getRetDetail());
                    // The arrays are read in the order hdlist, dtlist, yhlist; if any key is
                    // missing, JSONException skips all later parsing and every adapter set below,
                    // so nothing from this reply is shown.
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("hdlist");
                    for (int i=0;i<jsonArray1.length();i++){
                        JSONObject jsonObject =jsonArray1.getJSONObject(i);
                        Map<String,Object> map = new HashMap<>();
                        // furl comes back as a relative name and is prefixed with the upload base
                        // to give a full image URL; yhtx is handled the same way below.
                        map.put("furl","https://api.example/upload/"+jsonObject.getString("furl"));
                        map.put("hdid",jsonObject.getString("hdid"));
                        map.put("hdzt",jsonObject.getString("hdzt"));
                        map.put("zt",jsonObject.getString("zt"));
                        data_activity.add(map);
                    }

                    JSONArray dtArray = jsonObject1.getJSONArray("dtlist");
                    for(int i=0;i<dtArray.length();i++){
                        // Each post becomes a Beauty built from eleven values: the text, a local
                        // drawable, two prefixed image URLs, the poster name, dzsl, width, yhid,
                        // jlid, dianzanflag and dtlx. getInt throws if dzsl, width or dianzanflag
                        // cannot be read as a number.
                        JSONObject jsonObject =dtArray.getJSONObject(i);
                        //动态
                        data.add(new Beauty(jsonObject.getString("dtnr"),R.mipmap.mp1,"https://api.example/upload/"+jsonObject.getString("furl"),
                                "https://api.example/upload/"+jsonObject.getString("yhtx"),jsonObject.getString("yhmc"),
                                jsonObject.getInt("dzsl"),jsonObject.getInt("width"),jsonObject.getString("yhid"),jsonObject.getString("jlid"),jsonObject.getInt("dianzanflag"),jsonObject.getString("dtlx")));
                    }

                    JSONArray jsonArray2 = jsonObject1.getJSONArray("yhlist");
                    for (int i=0;i<jsonArray2.length();i++){
                        JSONObject jsonObject =jsonArray2.getJSONObject(i);
                        Map<String,Object> map = new HashMap<>();
                        map.put("yhtx","https://api.example/upload/"+jsonObject.getString("yhtx"));
                        map.put("yhid",jsonObject.getString("yhid"));
                        map.put("yhmc",jsonObject.getString("yhmc"));
                        data_user.add(map);

                    }

                    // Example: a dtlist of 3 posts sets the label to "3" followed by its fixed
                    // suffix, while an empty dtlist hides the label instead of showing zero.
                    if (data.size()==0){
                        tv_album_count.setVisibility(View.GONE);
                    }else {
                        tv_album_count.setText(data.size()+"条内容");
                    }

                    // Each list gets a new adapter built here, on lists that are already full, so
                    // each adapter starts with the whole reply.
                    SubmitRecyclerViewAdapter submitRecyclerViewAdapter = new SubmitRecyclerViewAdapter(getContext(),data_user);
                    recycler_user.setAdapter(submitRecyclerViewAdapter);

                    SearcUser_Adapter activityAdapter = new SearcUser_Adapter(getContext(),data_activity);
                    recycler_activity.setAdapter(activityAdapter);

                    BeautyAdapter adapter = new BeautyAdapter(data, getContext());

                    recycler_dynamic.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BeautyAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // A dtlx of "0" opens DynamicActivity and any other value opens
                            // DynamicMP4Activity; both receive the post's jlid as "dtid".
                            Beauty beauty = data.get(position);
                            //0代表图片
                            if (beauty.getDtlx().equals("0")){
                                Intent intent=new Intent(getActivity(),DynamicActivity.class);
                                intent.putExtra("dtid",beauty.getJlid());
                                startActivity(intent);
                            }else {
                                Intent intent=new Intent(getActivity(),DynamicMP4Activity.class);
                                intent.putExtra("dtid",beauty.getJlid());
                                startActivity(intent);
                            }

                        }

                        // Long presses on a post do nothing.
                        @Override
                        public void onItemLongClick(View view) {

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request sets no adapters, and the lists and label stay as laid out.
            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });

    }


    /**
     * Copies the "inputContent" argument when arguments exist. Otherwise inputContent stays null.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle!=null){
            inputContent = bundle.getString("inputContent");
        }

    }

}
