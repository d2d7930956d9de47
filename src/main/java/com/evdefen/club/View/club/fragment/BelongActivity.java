/*
 * Shows the list returned by the getJlbList endpoint for the stored user. onCreate inflates the
 * layout, makes the status bar transparent in light mode and binds the views with ButterKnife. It
 * then runs initView and getData, in that order, because both use the bound fields. getData posts
 * the stored token and yhid as JSON and turns each jlblist entry into one map in list. That list
 * is handed to a BelongAdapter on the ListView.
 */
package com.evdefen.club.View.club.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdefen.club.Controller.Adapter.BelongAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所属俱乐部
 */
public class BelongActivity extends AppCompatActivity {
    /**
     * Holds the binding returned by ButterKnife.bind in onCreate.
     */
    Unbinder unbinder;
    /**
     * Rows for the adapter, one map per jlblist entry with keys jlbjj, jlbid, jlbmc and jlbtx.
     * getData replaces it with a new empty list before each request, and the callback fills that
     * same list.
     */
    ArrayList<Map<String,Object>> list;
    BelongAdapter adapter;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belong);
        StatusBarUtil.transparencyBar(this);//状态栏透明
        StatusBarUtil.StatusBarLightMode(this);//状态栏亮色模式
        unbinder = ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        tv_topTitle.setText("所属俱乐部");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top icon works as a back button: it only closes this screen.
                finish();
            }
        });
    }

    /**
     * 获取数据
     */
    public void getData() {
        list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // Both values are read through SPUtils under the keys token and yhid, with an empty string
        // passed as the default.
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        // JSONObject turns the map into a body such as {"TOKEN":"…","YHID":"…"}, which is sent as
        // the JSON parameter of the POST.
        JSONObject json = new JSONObject(map);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/getJlbList")
                        .addParamJson(String.valueOf(json)).build()
                , new com.okhttplib.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject jsobject = new JSONObject(info.getRetDetail());
                            JSONArray jsonArray = jsobject.getJSONArray("jlblist");
                            // If any entry lacks one of the four keys, getString throws
                            // JSONException. The rest of the loop and the adapter step are then
                            // skipped, so no rows are shown.
                            for(int i=0;i<jsonArray.length();i++) {
                                JSONObject jsob = jsonArray.getJSONObject(i);
                                Map<String,Object> map = new HashMap<>();

                                map.put("jlbjj",jsob.getString("jlbjj"));
                                map.put("jlbid",jsob.getString("jlbid"));
                                map.put("jlbmc",jsob.getString("jlbmc"));
                                // The server sends a relative file name, and prefixing the upload
                                // base gives the full image URL.
                                map.put("jlbtx","https://club.example/upload/"+jsob.getString("jlbtx"));//头像
                                list.add(map);
                            }
                            // The adapter is created only after every row has been added, so the
                            // ListView receives the complete list in one step.
                            adapter = new BelongAdapter(BelongActivity.this,list);
                            listView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                   // Nothing is done when the request fails, so the ListView keeps no adapter.
                   @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
}
