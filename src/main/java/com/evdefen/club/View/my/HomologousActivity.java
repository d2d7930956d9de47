/*
 * Lists users returned by the getTxcyList endpoint for the stored token and yhid, page "1", and
 * the clid passed in the launching intent. onCreate binds the views, sets the title and handlers,
 * then calls initData. initData's success callback turns the "yhlist" array into maps and gives
 * them to a new BelongAdapter. The adapter shows an avatar, the yhmc name, the clxh line and a sex
 * icon for each row. Tapping a row opens PersonalHomepageActivity for that row's yhid.
 */
package com.evdefen.club.View.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

public class HomologousActivity extends AppCompatActivity {

    ArrayList<Map<String, Object>> data_list;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homologous);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // The binding result is not kept, so these fields are never cleared by an unbind here.
        ButterKnife.bind(this);
        initView();
        initData("1");
    }

    private void initView() {
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_topTitle.setText("同系车友");
        // Position i indexes data_list directly. This holds because the adapter in place was built
        // from that same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(HomologousActivity.this, PersonalHomepageActivity.class);
                intent.putExtra("yhid", data_list.get(i).get("yhid").toString());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the request body with TOKEN, YHID, PAGENUMBER and CLID. CLID is taken unchanged from
     * the "clid" intent extra.
     */
    private void initData(String page) {
        data_list = new ArrayList<>();
        Map map = new HashMap();
        Object token = SPUtils.get(Objects.requireNonNull(this), "token", "");
        Object yhid = SPUtils.get(Objects.requireNonNull(this), "yhid", "");
        map.put("TOKEN", token);
        map.put("YHID", yhid);
        map.put("PAGENUMBER", page);
        map.put("CLID", getIntent().getStringExtra("clid"));

        OkHttpUtil.getDefault(HomologousActivity.this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/getTxcyList")
                        .addParamJson(new JSONObject(map).toString()).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject jsonObject1 = new JSONObject(info.getRetDetail());

                            // This endpoint names its array "yhlist", not "list". Each element
                            // must carry sex, yhid, yhmc, clxh and yhtx, or JSONException stops
                            // the parse before any adapter is set.
                            JSONArray jsonArray = jsonObject1.getJSONArray("yhlist");
                            int i;
                            for (i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                Map map = new HashMap();
                                map.put("sex", jsonObject2.getString("sex"));
                                map.put("yhid", jsonObject2.getString("yhid"));
                                map.put("yhmc", jsonObject2.getString("yhmc"));
                                map.put("clxh", jsonObject2.getString("clxh"));
                                // The avatar file name is turned into a full URL under the upload
                                // base.
                                map.put("yhtx", "https://club.example/upload/" + jsonObject2.getString("yhtx"));
                                data_list.add(map);
                            }

                            listView.setAdapter(new BelongAdapter(HomologousActivity.this, data_list));
                        } catch (JSONException e) {
                            // Parse failures are only printed, and the screen keeps its earlier
                            // content.
                            e.printStackTrace();
                        }
                    }

                    // A failed request leaves the list view unchanged.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }

    public static class BelongAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private SparseArray<Integer> mPositionsAndStates;
        private ArrayList<Map<String, Object>> mList;
        private int etvWidth;
        Context mcontext;

        public BelongAdapter(Context context, ArrayList<Map<String, Object>> list) {
            this.mPositionsAndStates = new SparseArray<>();
            this.mList = list;
            this.mInflater = LayoutInflater.from(context);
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
            return position;
        }

        @SuppressLint("CheckResult")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Row views are inflated once and then reused through the ViewHolder tag, so only the
            // data binding below runs for recycled rows.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = this.mInflater.inflate(R.layout.homologous_item, parent, false);
                viewHolder.sex = (ImageView) convertView.findViewById(R.id.sex);
                viewHolder.title_image = (ImageView) convertView.findViewById(R.id.title_image);
                viewHolder.title_name = (TextView) convertView.findViewById(R.id.title_name);
                viewHolder.title_text = (TextView) convertView.findViewById(R.id.title_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Same avatar treatment as elsewhere: disk cache for all forms, corner radius 120 and
            // a 60dp square size.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCornersTransformation(120, 0))
                    .override(DisplayUtil.dip2px(mcontext, 60),
                            DisplayUtil.dip2px(mcontext, 60));
            Glide.with(mcontext)
                    .load(mList.get(position).get("yhtx"))
                    .apply(options)
                    .into(viewHolder.title_image);
            viewHolder.title_name.setText(mList.get(position).get("yhmc").toString());
            viewHolder.title_text.setText(mList.get(position).get("clxh").toString());
            // "男" and any unmatched value both show R.mipmap.nan, and only "女" shows R.mipmap.nv.
            // The icon is set on every bind, so recycled rows are updated.
            switch (mList.get(position).get("sex").toString()) {
                case "男":
                    viewHolder.sex.setImageResource(R.mipmap.nan);
                    break;
                case "女":
                    viewHolder.sex.setImageResource(R.mipmap.nv);
                    break;
                default:
                    viewHolder.sex.setImageResource(R.mipmap.nan);
                    break;
            }

            return convertView;
        }

        /**
         * Caches the four child views of one row.
         */
        private static class ViewHolder {
            ImageView sex;
            ImageView title_image;
            TextView title_name;
            TextView title_text;
        }
    }
}
