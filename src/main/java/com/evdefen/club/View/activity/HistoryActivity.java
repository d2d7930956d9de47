/*
 * Past-activities list: onCreate requests the first page from getLshd, each reply entry becomes a
 * map with full image URLs and a date-only end time, and the maps feed
 * AllClubFragment.BelongAdapter. A row click reads zt and hdid from the same data_list by
 * position: zt "1" opens the sign-up screen ActivitySign, any other value opens
 * DynamicDetailsActivity, both with the hdid.
 */
package com.evdefen.club.View.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;
import com.evdefen.club.View.Details.DynamicDetailsActivity;
import com.evdefen.club.View.activity.fragment.AllClubFragment;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史活动：已结束的活动列表，点击行与其它活动列表一样按 zt 打开。
 */
public class HistoryActivity extends AppCompatActivity {
    ImageView iv_topLogout;
    TextView tv_topTitle;
    ListView listView;
    /**
     * Holds the rows in adapter order; click positions index into it directly.
     */
    ArrayList<Map<String, Object>> data_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        iv_topLogout = findViewById(R.id.iv_topLogout);
        tv_topTitle = findViewById(R.id.tv_topTitle);
        listView = findViewById(R.id.listView);
        initView();
        // Only page 1 is requested; PAGENUMBER is sent as the string given.
        getData("1");
    }

    private void initView() {
        tv_topTitle.setText("历史活动");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // zt is compared as text, so only the exact string 1 leads to sign-up.
                if ("1".equals(data_list.get(position).get("zt").toString())) {
                    Intent intent = new Intent(HistoryActivity.this, ActivitySign.class);
                    intent.putExtra("hdid", data_list.get(position).get("hdid").toString());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HistoryActivity.this, DynamicDetailsActivity.class);
                    intent.putExtra("hdid", data_list.get(position).get("hdid").toString());
                    startActivity(intent);
                }
            }
        });
    }

    public void getData(String pagenumber) {
        // Replaced at the start of each call, before the reply, so each load starts from an empty
        // list.
        data_list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("PAGENUMBER", pagenumber);
        map.put("TOKEN", Objects.requireNonNull(SPUtils.get(this, "token", "")));
        // requireNonNull throws if SPUtils hands back null for either stored value.
        map.put("YHID", Objects.requireNonNull(SPUtils.get(this, "yhid", "")));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://icar.example/pub/shouyeHd/getLshd")
                        .addParamJson(String.valueOf(new JSONObject(map))).build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONArray jsonArray = new JSONObject(info.getRetDetail()).getJSONArray("lshdlist");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json1 = jsonArray.getJSONObject(i);
                                Map<String, Object> m = new HashMap<>();
                                // furl and jlbtx arrive as file names and become full URLs here;
                                // for furl a.jpg the map holds the upload base plus a.jpg.
                                m.put("furl", "https://icar.example/upload/" + json1.getString("furl"));
                                m.put("hdid", json1.getString("hdid"));
                                m.put("zt", json1.getString("zt"));
                                // Converted to a date-only string by Time, or empty when it does
                                // not parse.
                                m.put("hdjssj", Time(json1.getString("hdjssj")));
                                m.put("hdnr", json1.getString("hdnr"));
                                m.put("jlbid", json1.getString("jlbid"));
                                m.put("hdzt", json1.getString("hdzt"));
                                m.put("jlbmc", json1.getString("jlbmc"));
                                m.put("jlbtx", "https://icar.example/upload/" + json1.getString("jlbtx"));
                                data_list.add(m);
                            }
                            // Set only after the whole array parses; a JSONException on any entry
                            // leaves the previous adapter in place.
                            listView.setAdapter(new AllClubFragment.BelongAdapter(HistoryActivity.this, data_list));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }

    /**
     * Parses the leading yyyy-MM-dd part, ignoring anything after it, and formats it back
     * zero-padded; a string without a leading date gives an empty string.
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
}
