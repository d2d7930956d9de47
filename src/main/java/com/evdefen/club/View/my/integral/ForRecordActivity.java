/*
 * Shows the exchange history of the user whose token and yhid are stored in SPUtils, as a list.
 * onCreate binds the header and the list, initView wires the back icon and the title, and getData
 * posts the session values. getData turns each entry of the reply's list array into a map of six
 * strings and hands the maps to BelongAdapter once the whole array is read. The adapter renders
 * one row per map: an image, a name with a quantity, a points deduction and a time.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换记录: the user's points exchanges, one row for each entry of the "list" array returned by
 * getMyDhjl.
 */
public class ForRecordActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_topLogout;
    ListView listView;
    TextView tv_topTitle;

    /**
     * Holds the rows for the adapter and is replaced by a new list on each getData call. The
     * adapter keeps this same list object as its rows.
     */
    private ArrayList<Map<String, Object>> data_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_record);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        iv_topLogout = findViewById(R.id.iv_topLogout);
        listView = findViewById(R.id.listView);
        tv_topTitle = findViewById(R.id.tv_topTitle);
        // getData runs only from onCreate, so the list loads once when the screen is created and
        // is not refreshed when the user returns to it.
        initView();
        getData();
    }

    private void initView() {
        iv_topLogout.setOnClickListener(this);
        tv_topTitle.setText("兑换记录");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_topLogout:
                finish();
                break;
        }
    }

    /**
     * Sends TOKEN and YHID as a JSON body. Each falls back to an empty string when SPUtils holds
     * no value.
     */
    public void getData() {
        data_list = new ArrayList<>();
        Map<String, Object> bodyMaps = new HashMap<>();
        bodyMaps.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        bodyMaps.put("YHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/getMyDhjl")
                        .addParamJson(String.valueOf(new JSONObject(bodyMaps)))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject obj = new JSONObject(info.getRetDetail());
                            // getJSONArray throws when list is absent; the catch then leaves the
                            // ListView without an adapter. An empty array instead gives an adapter
                            // with zero rows.
                            JSONArray list = obj.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject one = list.getJSONObject(i);
                                Map<String, Object> map = new HashMap<>();
                                // Each field is read with getString, which throws on a missing
                                // key. So one incomplete entry aborts the whole parse, and no rows
                                // are shown.
                                map.put("jlid", one.getString("jlid"));
                                map.put("spmc", one.getString("spmc"));
                                // The image path in the reply is relative, so it gets the upload
                                // prefix to form the full address that Glide loads.
                                map.put("spurl", "https://club.example/upload/" + one.getString("spurl"));
                                map.put("dhsl", one.getString("dhsl"));
                                map.put("xfjf", one.getString("xfjf"));
                                map.put("dhsj", one.getString("dhsj"));
                                data_list.add(map);
                            }
                            // The adapter is set only after the loop, so the list appears with
                            // every row at once.
                            listView.setAdapter(new BelongAdapter(ForRecordActivity.this, data_list));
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
     * Static, so it keeps no hidden reference to the activity beyond the context passed in. It
     * reads rows by the six keys that getData writes.
     */
    public static class BelongAdapter extends BaseAdapter {

        private ArrayList<Map<String, Object>> mList;
        private LayoutInflater mInflater;
        Context mcontext;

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
            // The row position doubles as the id, because the rows carry no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a new row inflates for_record_item and caches its four child views in a
            // ViewHolder. A recycled row reuses the holder kept in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.for_record_item, parent, false);
                holder.title_image = convertView.findViewById(R.id.title_image);
                holder.title_name = convertView.findViewById(R.id.title_name);
                holder.title_jf = convertView.findViewById(R.id.title_jf);
                holder.title_time = convertView.findViewById(R.id.title_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The options are built on each bind. They cache everything on disk, show the same
            // placeholder while loading and on error, and round corners with radius 10 and margin
            // 0.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.zhanweitu_image)
                    .error(R.mipmap.zhanweitu_image)
                    .transform(new RoundedCornersTransformation(10, 0));
            Glide.with(mcontext).load(mList.get(position).get("spurl").toString()).apply(options).into(holder.title_image);
            // A row with spmc "A" and dhsl "2" shows "A ×2". On the next line, xfjf "50" shows
            // "-50积分".
            holder.title_name.setText(mList.get(position).get("spmc").toString() + " ×" + mList.get(position).get("dhsl").toString());
            holder.title_jf.setText("-" + mList.get(position).get("xfjf").toString() + "积分");
            // The time string is shown exactly as received.
            holder.title_time.setText(mList.get(position).get("dhsj").toString());
            return convertView;
        }

        private static class ViewHolder {
            ImageView title_image;
            TextView title_name;
            TextView title_jf;
            TextView title_time;
        }
    }
}
