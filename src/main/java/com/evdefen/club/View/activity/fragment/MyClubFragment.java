/*
 * Lists activities from the clubs the user has joined. onCreateView inflates the list, sets the
 * click handler and calls getData. getData posts the saved token and yhid to getJlbhd, turns each
 * entry of "jlbhdlist" into a map of strings in the shared list field, and sets a
 * FollowFragment.BelongAdapter over that list. The click handler indexes the same field by row
 * position, so the rows and the clicks depend on one list. Each click passes hdid to the next
 * screen.
 */
package com.evdefen.club.View.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.R;
import com.evdefen.club.View.Details.DynamicDetailsActivity;
import com.evdefen.club.View.activity.ActivitySign;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动 → 俱乐部：我加入的俱乐部的活动，点击与其它活动列表一样按 zt 打开报名或活动详情。
 */
public class MyClubFragment extends Fragment {
    View mView;
    ListView listView;
    /**
     * Written by getData and read by the click listener, which looks up the clicked row by
     * position in this list.
     */
    ArrayList<Map<String, String>> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_club, container, false);
        listView = mView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "1".equals compares safely whatever zt holds; zt "1" opens ActivitySign, and any
                // other value, such as "0", opens DynamicDetailsActivity.
                Intent intent = new Intent(getActivity(), "1".equals(list.get(position).get("zt")) ? ActivitySign.class : DynamicDetailsActivity.class);
                intent.putExtra("hdid", list.get(position).get("hdid"));
                startActivity(intent);
            }
        });
        getData();
        return mView;
    }

    public void getData() {
        // A new list on each call keeps a second call from appending the same activities twice.
        list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // requireNonNull makes getData throw when the fragment has no activity, so it must run
        // only while attached, as it does from onCreateView.
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(getActivity()), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(getActivity()), "yhid", ""));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/shouyeHd/getJlbhd")
                        .addParamJson(String.valueOf(new JSONObject(map))).build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            // A missing "jlbhdlist" throws JSONException; the catch only prints
                            // it, and the list view gets no new adapter.
                            JSONArray jsonArray = new JSONObject(info.getRetDetail()).getJSONArray("jlbhdlist");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsob = jsonArray.getJSONObject(i);
                                Map<String, String> m = new HashMap<>();
                                // Every entry must contain all six keys. getString throws on a
                                // missing key, which ends the loop, and no adapter is set, not
                                // even for entries already parsed.
                                for (String k : new String[]{"hdid", "zt", "hdzt", "hdnr", "hdjssj", "jlbmc"}) m.put(k, jsob.getString(k));
                                m.put("furl", "https://club.example/upload/" + jsob.getString("furl"));
                                m.put("jlbtx", "https://club.example/upload/" + jsob.getString("jlbtx"));
                                list.add(m);
                            }
                            listView.setAdapter(new FollowFragment.BelongAdapter(getActivity(), list));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request changes nothing on screen and shows no message.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }
}
