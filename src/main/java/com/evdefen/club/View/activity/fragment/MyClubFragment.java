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

import com.evdefen.club.Controller.Adapter.BelongAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.R;
import com.evdefen.club.View.club.ClubDetailActivity;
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
 * 活动 → 俱乐部：我加入的俱乐部，点击进入俱乐部详情（其“活动”页是该俱乐部的活动）。
 */
public class MyClubFragment extends Fragment {
    View mView;
    ListView listView;
    ArrayList<Map<String, Object>> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_club, container, false);
        listView = mView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ClubDetailActivity.class);
                intent.putExtra("jlbid", list.get(position).get("jlbid").toString());
                startActivity(intent);
            }
        });
        getData();
        return mView;
    }

    public void getData() {
        list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(getActivity()), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(getActivity()), "yhid", ""));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/getJlbList")
                        .addParamJson(String.valueOf(new JSONObject(map))).build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONArray jsonArray = new JSONObject(info.getRetDetail()).getJSONArray("jlblist");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsob = jsonArray.getJSONObject(i);
                                Map<String, Object> m = new HashMap<>();
                                m.put("jlbjj", jsob.getString("jlbjj"));
                                m.put("jlbid", jsob.getString("jlbid"));
                                m.put("jlbmc", jsob.getString("jlbmc"));
                                m.put("jlbtx", "https://club.example/upload/" + jsob.getString("jlbtx"));
                                list.add(m);
                            }
                            listView.setAdapter(new BelongAdapter(getActivity(), list));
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
