/*
 * Lists the users who liked an item; the title reads 点赞的人. onCreate binds the views and sets the
 * title and click handlers, then getData posts the stored token and the "dtid" intent extra to the
 * like-list endpoint. The reply's "list" array becomes one map per user in data_list, and a
 * LikeAdapter built over that same list is set on the ListView. Tapping a row opens
 * PersonalHomepageActivity with that row's "yhid". Both the click handler and the adapter read
 * data_list, and getData replaces that list on each call.
 */
package com.evdefen.club.View.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class LikeListActivity extends AppCompatActivity {

    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;


    LikeAdapter likeAdapter;
    ArrayList<Map<String, Object>> data_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_list);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout. initView and getData both use those fields, so they run after it.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        tv_topTitle.setText("点赞的人");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // position indexes data_list directly. This holds because the adapter is built over that
        // same list, and rows only exist once getData's success callback has set an adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LikeListActivity.this, PersonalHomepageActivity.class);
                intent.putExtra("yhid", data_list.get(position).get("yhid").toString());
                startActivity(intent);
            }
        });
    }

    public void getData() {
        // A fresh list on each call. Any earlier adapter still holds the old list, so the new data
        // only shows once the reply arrives and a new adapter is set.
        data_list = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        // The JSON body carries TOKEN, the stored "token" value read with "" as the default, and
        // DTID, taken from the "dtid" extra of the launching intent.
        map1.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        map1.put("DTID", getIntent().getStringExtra("dtid"));
        OkHttpUtil.getDefault(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://app.example/pub/wdzy/wddzyhlist")
                                .addParamJson(String.valueOf(new JSONObject(map1)))
                                .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject json = new JSONObject(info.getRetDetail());
                            // getJSONArray and each getString below throw JSONException on a
                            // missing key, which jumps to the catch. No adapter is set then,
                            // though rows parsed before the failure stay in data_list.
                            JSONArray jsonArray = json.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<>();
                                map.put("gxqm", object.getString("gxqm"));
                                map.put("gzflag", object.getString("gzflag"));
                                // yhtx is relative to the upload base, so the base is prefixed
                                // here to give the full URL the adapter passes to Glide.
                                map.put("yhtx", "https://app.example/upload/" + object.getString("yhtx"));
                                map.put("jlid", object.getString("jlid"));
                                map.put("yhid", object.getString("yhid"));
                                map.put("yhmc", object.getString("yhmc"));
                                data_list.add(map);
                            }
                            LikeAdapter adapter = new LikeAdapter(LikeListActivity.this, data_list);
                            listView.setAdapter(adapter);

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
     * Row adapter over the parsed maps. Each row shows yhmc, gxqm, the yhtx avatar and a badge
     * chosen from gzflag.
     */
    public class LikeAdapter extends BaseAdapter {
        private ArrayList<Map<String, Object>> mList;
        Context mcontext;
        private LayoutInflater mInflater;
        private int etvWidth;
        private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();

        public LikeAdapter(Context conext, ArrayList<Map<String, Object>> list) {
            mList = list;
            mInflater = LayoutInflater.from(conext);
            mcontext = conext;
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Holder recycling: a new row inflates focus_on_item and caches its four views in the
            // tag, and a recycled convertView reuses them. Every value below must therefore be set
            // on both paths.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.focus_on_item, parent, false);
                holder.title_image = (ImageView) convertView.findViewById(R.id.title_image);
                holder.title_name = (TextView) convertView.findViewById(R.id.title_name);
                holder.title_text = (TextView) convertView.findViewById(R.id.title_text);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title_name.setText(mList.get(position).get("yhmc").toString());
            holder.title_text.setText(mList.get(position).get("gxqm").toString());
            RequestOptions options = new RequestOptions();
            // Corner radius 310 with zero margin, and the avatar is not written to Glide's disk
            // cache.
            options.diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new RoundedCornersTransformation(310, 0));
            Glide.with(mcontext).load(mList.get(position).get("yhtx")).apply(options)
                    .into(holder.title_image);
            // gzflag "1" gives the 互相关注 badge. Any other value, such as "0", gives the plain 关注
            // badge. Both branches set background, text and colour, so a recycled row never keeps
            // the previous row's style.
            if (mList.get(position).get("gzflag").toString().equals("1")){
                holder.tv.setBackgroundResource(R.drawable.shape_focuson);
                holder.tv.setText("互相关注");
                holder.tv.setTextColor(ContextCompat.getColor(mcontext, R.color.ty_color11));
            }
            else {
                holder.tv.setBackgroundResource(R.drawable.shape_order);
                holder.tv.setText("关注");
                holder.tv.setTextColor(ContextCompat.getColor(mcontext, R.color.ty_color18));
            }

            return convertView;
        }

        private class ViewHolder {

            ImageView title_image;
            TextView title_name;
            TextView title_text;
            TextView tv;
        }
    }
}
