/*
 * Shows the signed-in user's list of point records that the server returns. onCreate sets the
 * layout, binds the views, wires the back icon and title, and then calls getData. getData posts
 * the stored token and yhid as JSON to the getMyJfmx endpoint. On success, each element of the
 * response's "list" array becomes a map of four string fields, and the whole list goes to the
 * inner BelongAdapter, which fills one three-text row per record.
 */
package com.evdefen.club.View.my.integral;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class IntegralSubsidiaryActivity extends AppCompatActivity implements View.OnClickListener{
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;

    /**
     * Rows built by getData. Each call starts a fresh list, and the adapter it creates holds a
     * reference to that same list object.
     */
    private ArrayList<Map<String, Object>> data_list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_subsidiary);
        // This second call replaces the first layout, so ButterKnife binds against
        // activity_for_record. That layout must therefore contain the iv_topLogout, listView and
        // tv_topTitle ids.
        setContentView(R.layout.activity_for_record);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Must run after setContentView and before initView, because binding is what fills the
        // view fields that initView touches.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        iv_topLogout.setOnClickListener(this);
        tv_topTitle.setText("积分明细");
    }


    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener, so any other id falls through
        // without doing anything.
        switch (view.getId()){
            case R.id.iv_topLogout:
                finish();
                break;
        }
    }
    public void getData() {
        data_list = new ArrayList<>();
        Map<String, Object> bodyMaps = new HashMap<>();
        // Token and yhid are read through SPUtils.get with an empty string as the fallback, so the
        // request is still sent when neither is stored.
        bodyMaps.put("TOKEN", SPUtils.get(Objects.requireNonNull(this),"token",""));
        bodyMaps.put("YHID", SPUtils.get(Objects.requireNonNull(this),"yhid",""));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/getMyJfmx")
                        .addParamJson(String.valueOf(new JSONObject(bodyMaps)))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            // A body without a "list" array, or an entry missing any of the four
                            // keys, throws JSONException. The catch then skips setting the
                            // adapter, so none of the rows parsed so far in this call are shown.
                            JSONObject obj = new JSONObject(info.getRetDetail());
                            JSONArray list = obj.getJSONArray("list");
                            // Rows keep the server's order. For example, a three-element array
                            // yields three maps, and getString turns a numeric xfjf such as 20
                            // into the text "20".
                            for(int i=0;i<list.length();i++) {
                                JSONObject one = list.getJSONObject(i);
                                Map<String,Object> map=new HashMap<>();
                                map.put("xfjf", one.getString("xfjf"));
                                map.put("jlid", one.getString("jlid"));
                                map.put("jlsj", one.getString("jlsj"));
                                map.put("xmmc", one.getString("xmmc"));
                                data_list.add(map);
                            }
                            // A new adapter is built on every successful response instead of
                            // updating an existing one.
                            listView.setAdapter(new BelongAdapter(IntegralSubsidiaryActivity.this,data_list));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }

    /**
     * Displays "xmmc", "xfjf" and "jlsj" from each map. "jlid" is stored by getData but not shown
     * here.
     */
    public class BelongAdapter extends BaseAdapter {

        private ArrayList<Map<String, Object>> mList;
        private LayoutInflater mInflater;
        Context mcontext;
        private int etvWidth;

        public BelongAdapter(Context context, ArrayList<Map<String, Object>> list) {
            mList = list;
            mInflater = LayoutInflater.from(context);
            mcontext = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A view is inflated and its three TextViews are cached in a ViewHolder tag only when
            // no recycled view is offered; otherwise the cached holder is reused. Every map must
            // hold non-null values for the three shown keys, or toString throws.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.integealsubsidiary_item, parent,
                        false);
                holder.title_name = convertView.findViewById(R.id.title_name);
                holder.title_jf = convertView.findViewById(R.id.title_jf);
                holder.title_time = convertView.findViewById(R.id.title_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title_name.setText(mList.get(position).get("xmmc").toString());
            holder.title_jf.setText(mList.get(position).get("xfjf").toString());
            holder.title_time.setText(mList.get(position).get("jlsj").toString());
            return convertView;
        }

        private class ViewHolder {
            TextView title_name;
            TextView title_jf;
            TextView title_time;
        }
    }
}
