/*
 * Lists the user's cards and vouchers in a read-only list. onCreate sets up the status bar and
 * title, then getData posts the stored token and user id, turns each entry of the reply's list
 * into a row map, and sets a new BelongAdapter. The adapter shows each row's image, name,
 * description and expiry, and picks a status icon from syzt. Only the back icon reacts to taps.
 */
package com.evdefen.club.View.my.integral;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.DisplayUtil;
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

public class VoucherActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Replaced by a new list on each getData call; the adapter keeps the list it was handed, not
     * this field.
     */
    private ArrayList<Map<String, Object>> data_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding must follow setContentView and come before initView, which dereferences
        // iv_topLogout and tv_topTitle.
        ButterKnife.bind(this);
        initView();
        getData();

    }

    private void initView() {
        iv_topLogout.setOnClickListener(this);
        tv_topTitle.setText("卡券");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topLogout:
                finish();
                break;

        }
    }

    /**
     * Unlike ShoppingActivity.getData, no page number is sent, and the adapter shows whatever the
     * one reply contains.
     */
    public void getData() {
        data_list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // Token and user id come from SPUtils with "" as default.
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        HttpInfo info = HttpInfo.Builder().setUrl("https://api.shop.example/pub/wdzy/getMyKqList")
                .addParamJson(new JSONObject(map) + "").build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    // Only the list key is read; a missing list or a missing row key raises
                    // JSONException, which is printed and leaves the list's adapter unchanged.
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        Map<String, Object> row = new HashMap<>();
                        row.put("jlid", item.getString("jlid"));
                        row.put("spmc", item.getString("spmc"));
                        row.put("gqsj", item.getString("gqsj"));
                        row.put("spms", item.getString("spms"));
                        row.put("xfsj", item.getString("xfsj"));
                        row.put("syzt", item.getString("syzt"));
                        // spurl alone gets the upload base prefixed; the other values are stored
                        // as the server sent them, each as a string.
                        row.put("spurl", "https://api.shop.example/upload/" + item.getString("spurl"));

                        data_list.add(row);
                    }
                    listView.setAdapter(new BelongAdapter(VoucherActivity.this, data_list));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures show no message and leave the list unchanged.
            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }

    /**
     * Static, so it holds no reference to the activity; its rows have no click handling, and the
     * given context serves only inflation, Glide and dp conversion.
     */
    public static class BelongAdapter extends BaseAdapter {
        Context mcontext;
        private int etvWidth;
        private ArrayList<Map<String, Object>> mList;
        private LayoutInflater mInflater;
        private SparseArray<Integer> mPositionsAndStates = new SparseArray();

        public BelongAdapter(Context context, ArrayList<Map<String, Object>> data) {
            mList = data;
            mInflater = LayoutInflater.from(context);
            this.mcontext = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The position is the id.
            return arg0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.voucher_item, viewGroup, false);

                holder.title_image = (ImageView) convertView.findViewById(R.id.title_image);
                holder.title_gs = (TextView) convertView.findViewById(R.id.title_gs);
                holder.title_zt = (ImageView) convertView.findViewById(R.id.title_zt);
                holder.title_time = (TextView) convertView.findViewById(R.id.title_time);
                holder.title_name = (TextView) convertView.findViewById(R.id.title_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(
                            new RoundedCornersTransformation(10, 0))
                    .override(DisplayUtil.dip2px(mcontext, 60), DisplayUtil.dip2px(mcontext, 60));
            Glide.with(mcontext).load(mList.get(i).get("spurl")).apply(options).into(holder.title_image);
            holder.title_name.setText(mList.get(i).get("spmc").toString());
            holder.title_gs.setText(mList.get(i).get("spms").toString());
            // gqsj is shown as the server sent it, after the 有效期至： prefix.
            holder.title_time.setText("有效期至：" + mList.get(i).get("gqsj").toString());
            // syzt "0" maps to daishiyong, "1" to yishiyong, and any other value to yiguoqi.
            if (mList.get(i).get("syzt").toString().equals("0")) {
                holder.title_zt.setImageResource(R.mipmap.daishiyong);
            } else if (mList.get(i).get("syzt").toString().equals("1")) {
                holder.title_zt.setImageResource(R.mipmap.yishiyong);
            } else {
                holder.title_zt.setImageResource(R.mipmap.yiguoqi);
            }
            return convertView;
        }

        /**
         * Holds the five child views of voucher_item, stored as the row's tag.
         */
        private static class ViewHolder {
            ImageView title_image;
            TextView title_name;
            TextView title_gs;
            ImageView title_zt;
            TextView title_time;

        }
    }
}
