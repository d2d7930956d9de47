/*
 * Shows the feed posts of one item, named by the jlbid argument, in a two-column staggered grid.
 * onCreateView inflates the layout, binds the RecyclerView and runs initData. initData reads
 * jlbid, sets up the grid and requests page "1". getData posts the token, yhid, jlbid and page
 * number. On success it builds one Beauty per jlbdtlist entry into data and sets a BeautyAdapter.
 * A tap opens DynamicActivity or DynamicMP4Activity, depending on the row's dtlx.
 */
package com.evdefen.club.View.club.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdefen.club.Controller.Adapter.BeautyAdapter;
import com.evdefen.club.Controller.Adapter.ClubDynamicAdapter;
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

/**
 * 俱乐部  我的俱乐部页面  动态Fragment
 */
public class ClubDynamicFragment extends Fragment {
    public Unbinder unbinder;

    @BindView(R.id.clubDynamic_recyclerView)
    RecyclerView recyclerView;
    private ClubDynamicAdapter adapter;

    /**
     * Rows shown by the grid. getData replaces this list on each request, and the click handler
     * reads rows from it by adapter position.
     */
    private List<Beauty> data = new ArrayList<>();

    /**
     * Stays an empty string when no arguments bundle is set. It is sent as JLBID in every request.
     */
    String jlbid = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_club_dynamic, container, false);
        // initData uses recyclerView, so it must run after bind.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    private void initData() {
        // 获取俱乐部ID
        Bundle mBundle = getArguments();
        if (null != mBundle) {
            // getString returns null when the bundle has no jlbid key, so jlbid may be null rather
            // than empty.
            jlbid = mBundle.getString("jlbid");
        }

        // Two columns, filled top to bottom, with items placed in whichever column is shorter.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);

        // The page number is passed as a string, for example "1", and sent as PAGENUMBER.
        getData("1");//获取数据
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound recyclerView to null. A request still in flight then sees the null and
        // stops in onSuccess.
        unbinder.unbind();
    }

    /**
     * 我的俱乐部  动态数据
     */
    public void getData(String pageNumber) {
        // A fresh list for each request, so rows from an earlier answer are not mixed into the new
        // one.
        data = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(getContext()), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(getContext()), "yhid", ""));
        map.put("JLBID", jlbid);
        map.put("PAGENUMBER", pageNumber);

        // The body holds TOKEN, YHID, JLBID and PAGENUMBER, all as strings.
        JSONObject json = new JSONObject(map);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/syjlb/getJlbDtList")
                        .addParamJson(String.valueOf(json)).build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The user left before the answer: onCreateView asks again.
                        if (recyclerView == null) return;
                        try {
                            JSONObject jsobject = new JSONObject(info.getRetDetail());
                            // A missing jlbdtlist key, or any missing or non-integer field in an
                            // entry, throws JSONException. The whole answer is then dropped, with
                            // only a stack trace printed.
                            JSONArray jsonArray = jsobject.getJSONArray("jlbdtlist");
                            for(int i=0;i<jsonArray.length();i++) {
                                JSONObject jsob = jsonArray.getJSONObject(i);

                                String dtnr = jsob.getString("dtnr");//文字内容
                                // furl and yhtx arrive as relative names, and the upload base is
                                // prefixed to make full URLs. The raw yhtx is not kept.
                                String furl = "https://club.example/upload/"+jsob.getString("furl");//图片Url
                                String yhtx = jsob.getString("yhtx");//用户头像
                                String yhtx1 = "https://club.example/upload/"+yhtx;//用户头像
                                String yhmc = jsob.getString("yhmc");//用户名称
                                int dzsl = jsob.getInt("dzsl");//点赞数量
                                int width = jsob.getInt("width");
                                String yhid = jsob.getString("yhid");//用户ID

                                String jlid = jsob.getString("jlid");
                                int dianzanflag = jsob.getInt("dianzanflag");//当前用户的点赞状态
                                String dtlx = jsob.getString("dtlx");//动态类型

                                // Every Beauty gets the same local image resource, R.mipmap.mp1,
                                // along with the parsed fields.
                                Beauty beauty = new Beauty(dtnr, R.mipmap.mp1, furl, yhtx1,yhmc,dzsl,width,yhid,jlid,dianzanflag,dtlx);
                                data.add(beauty);
                            }
                            // A new BeautyAdapter is created for each answer. It is a local
                            // variable, so the adapter field is not changed.
                            BeautyAdapter adapter = new BeautyAdapter(data, getContext());
                            recyclerView.setAdapter(adapter);

                            // 条目点击事件
                            adapter.setOnItemClickListener(new BeautyAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Reads from data, the list this adapter was built from, so
                                    // the position matches the row that was tapped.
                                    Beauty beauty = data.get(position);
                                    // A dtlx of exactly "0" opens DynamicActivity, and any other
                                    // value opens DynamicMP4Activity.
                                    Intent intent = new Intent(getActivity(), beauty.getDtlx().equals("0") ? DynamicActivity.class : DynamicMP4Activity.class);
                                    // The row's jlid is sent under the extra key dtid.
                                    intent.putExtra("dtid", beauty.getJlid());
                                    startActivity(intent);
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
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }

}
