/*
 * Shows the user's cars. onResume calls getData each time the screen becomes visible, so a car
 * certified in CertificationCarActivity shows up when the user comes back. getData posts the saved
 * token and yhid to getMyClList. For each entry of "list", it builds a map with the car fields, a
 * full photo URL and a nested mlist of users, each with yhid and an avatar URL. It then sets a new
 * CarAdapter over data_list. The back icon closes the screen, and the right-hand title action
 * opens certification.
 */
package com.evdefen.club.View.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdefen.club.Controller.Adapter.CarAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;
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
 * 我的座驾: the user's cars (CarAdapter rows), reloaded each time the screen shows. The title bar
 * action opens CertificationCarActivity to certify another car.
 */
public class CarActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_topLogout;
    TextView tv_topTitle;
    /**
     * The right-hand title bar action; clicking it opens CertificationCarActivity.
     */
    TextView iv_topScanning;
    ListView listView;
    /**
     * Rebuilt by each getData call and handed to a new CarAdapter, so each refresh replaces the
     * rows instead of adding to them.
     */
    ArrayList<Map<String, Object>> data_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        iv_topLogout = findViewById(R.id.iv_topLogout);
        tv_topTitle = findViewById(R.id.tv_topTitle);
        iv_topScanning = findViewById(R.id.iv_topScanning);
        listView = findViewById(R.id.listView);
        tv_topTitle.setText("我的座驾");
        iv_topLogout.setOnClickListener(this);
        iv_topScanning.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the list each time the user returns,
        // for example after certifying a car.
        getData();
    }

    @Override
    public void onClick(View view) {
        // Only these two views are given this listener in onCreate; any other id falls through and
        // nothing happens.
        switch (view.getId()) {
            case R.id.iv_topLogout:
                finish();
                break;
            case R.id.iv_topScanning:
                startActivity(new Intent(this, CertificationCarActivity.class));
                break;
        }
    }

    private void getData() {
        data_list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // token and yhid are the values LoginActivity saves with SPUtils; requireNonNull on this
        // can never fail.
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/getMyClList")
                        .addParamJson(new JSONObject(map).toString()).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            // A missing "list", or a missing field in any car or user entry,
                            // throws JSONException, which is only printed. No adapter is set, so
                            // the previous rows stay on screen.
                            JSONArray jsonArray = new JSONObject(info.getRetDetail()).getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject one = jsonArray.getJSONObject(i);
                                // This map hides the request map above; each car gets its own map.
                                Map<String, Object> map = new HashMap<>();
                                map.put("clid", one.getString("clid"));
                                map.put("clpp", one.getString("clpp"));
                                map.put("clxh", one.getString("clxh"));
                                map.put("yhsl", one.getString("yhsl"));
                                map.put("clzp", "https://club.example/upload/" + one.getString("clzp"));
                                map.put("shzt", one.getString("shzt"));
                                // The car's users are collected as maps of yhid and avatar URL and
                                // stored as a list value under "mlist" in the car's map.
                                ArrayList<Map<String, Object>> mlist = new ArrayList<>();
                                JSONArray users = one.getJSONArray("mlist");
                                for (int j = 0; j < users.length(); j++) {
                                    Map<String, Object> user = new HashMap<>();
                                    user.put("yhid", users.getJSONObject(j).getString("yhid"));
                                    user.put("yhtx", "https://club.example/upload/" + users.getJSONObject(j).getString("yhtx"));
                                    mlist.add(user);
                                }
                                map.put("mlist", mlist);
                                data_list.add(map);
                            }
                            listView.setAdapter(new CarAdapter(CarActivity.this, data_list));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request leaves the previous rows on screen, with no message.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
}
