/*
 * Shows search results for posts in a two-column staggered grid. When the view is created it binds
 * the views and sets up the grid, then posts one JSON request for page "1", carrying the token,
 * yhid and the "inputContent" argument as the search string. On success it turns each "dtlist"
 * entry into a Beauty and puts them in a new BeautyAdapter. A tap on an item opens one of two
 * detail screens, chosen by the item's dtlx. initView must run before initData, so the layout
 * manager is in place before the adapter arrives.
 */
package com.evdefen.club.View.activity.search;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdefen.club.Controller.Adapter.BeautyAdapter;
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

public class SearchDynamicFragment extends Fragment {

    /**
     * Root view inflated in onCreateView and used as the ButterKnife binding target.
     */
    View viewContent;
    @BindView(R.id.rv_search_dynamic)
    RecyclerView recyclerView;
    /**
     * Shared by the response callback and the click listener, which looks up the tapped item in it
     * by adapter position.
     */
    private List<Beauty> data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.viewContent = inflater.inflate(R.layout.fragment_search_dynamic,container,false);
        // recyclerView stays null until this bind, so initView and the callback depend on it
        // running first.
        ButterKnife.bind(this,viewContent);
        initView();
        // Only the first page is ever requested here.
        initData("1");
        return viewContent;
    }

    private void initData(String pageNumber) {
        // Each call starts a new list, so results from an earlier call are not mixed in.
        data = new ArrayList<>();
        Map<String,Object> map = new HashMap<>();
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(getContext()),"token",""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(getContext()),"yhid",""));
        // Requires fragment arguments; if getArguments() returns null, this line throws.
        map.put("SEARCHSTR", getArguments().getString("inputContent"));
        map.put("PAGENUMBER", pageNumber);
        JSONObject json = new JSONObject(map);
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl("https://api.example/pub/search/searchDt")
                        .addParamJson(String.valueOf(json))
                        .build(),
                new Callback() {
                    // Failures are ignored, and the grid stays empty with no adapter.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String resultJson = info.getRetDetail();

                        try {
                            JSONObject jsonObject = new JSONObject(resultJson);
                            // A missing "dtlist" throws JSONException and goes to the catch below,
                            // so no adapter is set.
                            JSONArray jsonArray = jsonObject.getJSONArray("dtlist");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject newsObj = jsonArray.getJSONObject(i);
                                // furl and yhtx are prefixed with the upload base URL, and every
                                // item gets the same R.mipmap.mp1 resource. Any missing key throws
                                // and drops the whole page, even entries already added, because
                                // the adapter is never built.
                                data.add(new Beauty(newsObj.getString("dtnr"), R.mipmap.mp1,
                                        "https://api.example/upload/" + newsObj.getString("furl"), "https://api.example/upload/" + newsObj.getString("yhtx"),
                                        newsObj.getString("yhmc"), newsObj.getInt("dzsl"), newsObj.getInt("width"), newsObj.getString("yhid"), newsObj.getString("jlid"), newsObj.getInt("dianzanflag"), newsObj.getString("dtlx")));
                            }

                            // Built only after the whole array has parsed, so the grid shows
                            // either all entries or none.
                            BeautyAdapter adapter = new BeautyAdapter(data, getContext());

                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BeautyAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Beauty beauty = data.get(position);
                                    // A dtlx of "0" opens DynamicActivity and any other value
                                    // opens DynamicMP4Activity. Both receive jlid under the "dtid"
                                    // extra.
                                    if (beauty.getDtlx().equals("0")){
                                        Intent intent = new Intent(getActivity(), DynamicActivity.class);
                                        intent.putExtra("dtid",beauty.getJlid());
                                        startActivity(intent);
                                    }else {
                                        Intent intent = new Intent(getActivity(), DynamicMP4Activity.class);
                                        intent.putExtra("dtid",beauty.getJlid());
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
                });
    }

    private void initView() {
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Keeps the grid out of nested scrolling with an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter content changes do not change its own size, so it can
        // skip re-measuring.
        recyclerView.setHasFixedSize(true);
    }
}
