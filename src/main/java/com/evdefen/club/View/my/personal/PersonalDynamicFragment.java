/*
 * Loads one page of posts for the user passed in the arguments and shows them as cards.
 * onCreateView inflates the layout, sets the grid and calls initData with getUrl, which a subclass
 * overrides to change only the endpoint. initData posts the session values, the viewed user's id
 * and page 1, and builds a Beauty for each entry of the dtlist array. It then sets a BeautyAdapter
 * whose item clicks open a post screen chosen by the post's type.
 */
package com.evdefen.club.View.my.personal;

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

/**
 * 个人主页 动态 tab: the posts of the user whose id arrives in the "yhid" argument, in a
 * two-column staggered grid. PersonalCollectionFragment reuses it with another path.
 */
public class PersonalDynamicFragment extends Fragment {

    View viewContent;
    RecyclerView recyclerView;
    /**
     * Replaced by a new list at the start of each initData. The click listener reads this field at
     * click time, so positions match the list the adapter was built with.
     */
    private List<Beauty> data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewContent = inflater.inflate(R.layout.fragment_personal, container, false);
        recyclerView = viewContent.findViewById(R.id.personal_recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Loading starts inside onCreateView, so it runs again each time the view is recreated.
        initData(getUrl());
        return viewContent;
    }

    /**
     * Package-private hook that PersonalCollectionFragment overrides. It is read once per view
     * creation.
     */
    String getUrl() {
        return "https://api.example/pub/grzy/getDtList";
    }

    private void initData(String url) {
        data = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // requireNonNull throws when the fragment has no context, so initData must run while the
        // fragment is attached.
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(getContext()), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(getContext()), "yhid", ""));
        // GZYHID carries the profile being viewed, taken from the yhid argument, while YHID is the
        // stored session user. Arguments must be set before the view is created.
        map.put("GZYHID", getArguments().getString("yhid"));
        // Always requests page 1.
        map.put("PAGENUMBER", "1");
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addParamJson(String.valueOf(new JSONObject(map)))
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            // A missing dtlist key throws into the catch, and no adapter is set.
                            JSONArray jsonArray = new JSONObject(info.getRetDetail()).getJSONArray("dtlist");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject newsObj = jsonArray.getJSONObject(i);
                                // A missing key, or a dzsl, width or dianzanflag that is not an
                                // integer, throws and stops the whole list. The furl and yhtx
                                // paths get the upload prefix, and R.mipmap.mp1 is the same local
                                // image for every item.
                                data.add(new Beauty(newsObj.getString("dtnr"), R.mipmap.mp1,
                                        "https://api.example/upload/" + newsObj.getString("furl"), "https://api.example/upload/" + newsObj.getString("yhtx"),
                                        newsObj.getString("yhmc"), newsObj.getInt("dzsl"), newsObj.getInt("width"), newsObj.getString("yhid"), newsObj.getString("jlid"), newsObj.getInt("dianzanflag"), newsObj.getString("dtlx")));
                            }
                            BeautyAdapter adapter = new BeautyAdapter(data, getContext());
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BeautyAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Beauty beauty = data.get(position);
                                    // dtlx "0" opens DynamicActivity, and any other value opens
                                    // DynamicMP4Activity.
                                    Intent intent = new Intent(getActivity(), beauty.getDtlx().equals("0") ? DynamicActivity.class : DynamicMP4Activity.class);
                                    // The post's jlid is passed to the detail screen under the
                                    // extra dtid.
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
                });
    }
}
