/*
 * Shows a club's members in two lists, administrators above ordinary members. onCreate sets the
 * layout and a light, transparent status bar, binds views, and sets the title and back button in
 * initView. It then calls getData with the club id from the launching intent's jlbid extra. The
 * success callback turns both response arrays into maps, attaches a ClubPersonnelAdapter to each
 * ListView, and stretches each list to the height of all its rows.
 */
package com.evdefen.club.View.club;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdefen.club.Controller.Adapter.ClubPersonnelAdapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 俱乐部成员
 */
public class ClubPersonnel extends AppCompatActivity {

    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.cy_listview)
    ListView cy_listview;
    @BindView(R.id.gl_listview)
    ListView gl_listview;


    /**
     * Member rows; each map holds gxqm, yhid, gzflag, yhmc and a full avatar URL under yhtx.
     */
    ArrayList<Map<String, String>> cy_list = new ArrayList<Map<String, String>>();
    /**
     * Administrator rows, with the same keys as cy_list.
     */
    ArrayList<Map<String, String>> gl_list = new ArrayList<Map<String, String>>();
    List list=new ArrayList();
    Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_personnel);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding must follow setContentView so the ids can be found, and must come before
        // initView, which uses the bound views.
        unbinder = ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        tv_topTitle.setText("俱乐部成员");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Sets the list's layout height to the sum of its rows and dividers, so it lays out every row
     * without scrolling inside itself; a null list or adapter leaves it unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        //获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        //固定列表高度
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh with no recycled view, and measure(0, 0) passes UNSPECIFIED
            // specs, so the row reports its own preferred height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();//统计所有子项总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Row heights plus one divider between each pair of rows. For example, three rows of 100px
        // with a 2px divider give 300 + 2*2 = 304, and no rows give 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    /**
     * Posts TOKEN and YHID from stored preferences and JLBID from the intent's jlbid extra as a
     * JSON body, then fills both lists when the reply arrives.
     */
    public void getData() {
        gl_list = new ArrayList<>();
        cy_list = new ArrayList<>();
        final String url="https://app.example/pub/syjlb/getJlbYhList";//俱乐部成员接口
        Map map=new HashMap();
        map.put("TOKEN",  SPUtils.get(this,"token",""));
        map.put("YHID",  SPUtils.get(this,"yhid",""));
        map.put("JLBID", getIntent().getStringExtra("jlbid"));
        JSONObject jsonObject=new JSONObject(map);
        String obj=String.valueOf(jsonObject);
        HttpInfo info= HttpInfo.Builder()
                .setUrl(url)
                .addParamJson(obj)
                .build();
        //----------调用请求方法-------
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                try {
                    // Both arrays are parsed before any adapter is set, so a JSONException in
                    // either leaves both lists without adapters.
                    JSONObject jsonObjects=new JSONObject(info.getRetDetail());
                    JSONArray jlbyhglylist=jsonObjects.getJSONArray("jlbyhglylist"); //管理员
                    for (int i=0;i<jlbyhglylist.length();i++){
                        JSONObject gl=jlbyhglylist.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("gxqm", gl.getString("gxqm"));
                        map.put("yhid", gl.getString("yhid"));
                        map.put("gzflag", gl.getString("gzflag"));
                        map.put("yhmc", gl.getString("yhmc"));
                        map.put("yhtx", "https://app.example/upload/"+gl.getString("yhtx"));
                        gl_list.add(map);

                    }
                    JSONArray jlbyhlist=jsonObjects.getJSONArray("jlbyhlist");//成员
                    for (int i=0;i<jlbyhlist.length();i++){
                        JSONObject cy=jlbyhlist.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("gxqm", cy.getString("gxqm"));
                        map.put("yhid", cy.getString("yhid"));
                        map.put("gzflag", cy.getString("gzflag"));
                        map.put("yhmc", cy.getString("yhmc"));
                        map.put("yhtx", "https://app.example/upload/"+cy.getString("yhtx"));
                        cy_list.add(map);

                    }
                    // Heights are set only after the adapters are attached, since the sizing reads
                    // each list's adapter.
                    gl_listview.setAdapter(new ClubPersonnelAdapter( ClubPersonnel.this,gl_list));
                    cy_listview.setAdapter(new ClubPersonnelAdapter( ClubPersonnel.this,cy_list));
                    setListViewHeightBasedOnChildren(gl_listview);
                    setListViewHeightBasedOnChildren(cy_listview);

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
