/*
 * Lists the records returned by the wddzlist endpoint for the stored token and yhid, page "1".
 * Each record is shown through com.evdefen.club.Controller.Adapter.LikeAdapter, not the nested
 * adapter of the same name in FocusOnActivity. onCreate binds the views, sets the title and
 * handlers, then calls getData, whose success callback builds the rows and a new adapter. Tapping
 * a row opens LikeListActivity with that row's dtid.
 */
package com.evdefen.club.View.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdefen.club.Controller.Adapter.LikeAdapter;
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

public class LikeActivity extends AppCompatActivity {

    ArrayList<Map<String, Object>> data_list;

    Unbinder unbinder;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Holds the adapter from the latest successful response. It is replaced on each one.
     */
    LikeAdapter likeAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        StatusBarUtil.transparencyBar(LikeActivity.this);
        StatusBarUtil.StatusBarLightMode(LikeActivity.this);
        unbinder = ButterKnife.bind(LikeActivity.this);
        initView();
        getData("1");
    }

    private void initView() {
        tv_topTitle.setText("点赞的人");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(LikeActivity.this, LikeListActivity.class);
                // The row's dtid is passed to LikeListActivity as a string extra. Index i is valid
                // because the adapter was built from this same list.
                intent.putExtra("dtid",data_list.get(i).get("dtid").toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Posts TOKEN, YHID and PAGENUMBER asynchronously after resetting data_list, so rows appear
     * only after a successful parse.
     */
    public void getData(String page) {
        data_list = new ArrayList<>();
        Map map = new HashMap();
        Object token = SPUtils.get(Objects.requireNonNull(LikeActivity.this),"token","");
        Object yhid = SPUtils.get(Objects.requireNonNull(LikeActivity.this),"yhid","");
        map.put("TOKEN",token);
        map.put("YHID",yhid);
        map.put("PAGENUMBER",page);
        OkHttpUtil.getDefault(LikeActivity.this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/wddzlist")
                        .addParamJson(new JSONObject(map).toString()).build(),
                new Callback() {
                    @Override public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject jsonObject1 = new JSONObject(info.getRetDetail());

                            JSONArray jsonArray=jsonObject1.getJSONArray("list");
                            // Each element must carry dtid, dtnr, furl, dzsj and yhmc. Any missing
                            // key throws JSONException and skips setting the adapter.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject2=jsonArray.getJSONObject(i);
                                Map map=new HashMap();
                                map.put("dtid",jsonObject2.getString("dtid"));
                                map.put("dtnr",jsonObject2.getString("dtnr"));
                                // furl holds a file name, and it is prefixed with the upload base
                                // to form a loadable URL.
                                map.put("furl","https://club.example/upload/"+jsonObject2.getString("furl"));
                                map.put("dzsj",jsonObject2.getString("dzsj"));
                                map.put("yhmc",jsonObject2.getString("yhmc"));
                                data_list.add(map);
                            }
                            likeAdapter=new LikeAdapter(LikeActivity.this,data_list);
                            listView.setAdapter(likeAdapter);
                        } catch (JSONException e) {
                            // Parse failures are only printed, and the screen keeps its earlier
                            // content.
                            e.printStackTrace();
                        }


                    }

                    // Failed requests are ignored, and the list view stays as it was.
                    @Override public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
}
