/*
 * Shows a list of comments fetched from a server. onCreate binds views, sets the title and back
 * action, then requests page "1". getData posts the stored token and user id with the page number
 * as JSON. On success it turns each element of the response's "list" array into a map, and a new
 * CommentsAdapter renders those maps in listView.
 */
package com.evdefen.club.View.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdefen.club.Controller.Adapter.CommentsAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;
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

public class CommentsActivity extends AppCompatActivity {
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.listView)
    ListView listView;
    CommentsAdapter commentsAdapter;
    Unbinder unbinder;
    /**
     * Rows for the adapter, one map per comment keyed by the server's field names. Each getData
     * call replaces this with a fresh list.
     */
    ArrayList<Map<String, Object>> data_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        unbinder = ButterKnife.bind(this);
        initView();
        // Page numbers are sent as strings, here the first page, "1".
        getData("1");

    }

    private void initView() {
        tv_topTitle.setText("评论");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<String> labeList = new ArrayList<>();
        labeList.add("1");
        labeList.add("1");
        labeList.add("1");
    }

    public void getData(String page) {
        // Reset before the request, so a response replaces earlier rows instead of adding to them:
        // a call for page "2" would show page 2 alone.
        data_list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        map.put("PAGENUMBER", page);
        // The request body is the map serialized as a JSON object with keys TOKEN, YHID and
        // PAGENUMBER.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.example/pub/wdzy/wdpl")
                        .addParamJson(String.valueOf(new JSONObject(map)))
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            // A missing "list" key, or any element lacking one of the nine fields,
                            // throws JSONException. That skips the adapter update entirely, so no
                            // rows from that response are shown.
                            JSONArray jSONArray = new JSONObject(info.getRetDetail()).getJSONArray("list");
                            for (int i = 0; i < jSONArray.length(); i++) {
                                JSONObject jsonObject = jSONArray.getJSONObject(i);
                                Map<String, Object> map1 = new HashMap<>();
                                map1.put("dtid", jsonObject.getString("dtid"));
                                map1.put("dtnr", jsonObject.getString("dtnr"));
                                // furl and yhtx are prefixed with the upload base path to form
                                // image URLs. The other fields are copied as plain strings.
                                map1.put("furl", "https://api.example/upload/" + jsonObject.getString("furl"));
                                map1.put("plid", jsonObject.getString("plid"));
                                map1.put("plnr", jsonObject.getString("plnr"));
                                map1.put("plsj", jsonObject.getString("plsj"));
                                map1.put("yhid", jsonObject.getString("yhid"));
                                map1.put("yhmc", jsonObject.getString("yhmc"));
                                map1.put("yhtx", "https://api.example/upload/" + jsonObject.getString("yhtx"));
                                data_list.add(map1);

                            }
                            // A new adapter is built over data_list on each successful response
                            // instead of refreshing an existing one.
                            commentsAdapter = new CommentsAdapter(CommentsActivity.this, data_list);
                            listView.setAdapter(commentsAdapter);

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
