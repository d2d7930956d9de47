/*
 * Shows a list of users fetched from a remote endpoint and lets the user drop a follow relation on
 * any of them. onCreate binds views, sets the header, then calls getData with page "1". getData
 * posts the stored token and user id, turns each returned list item into a map and installs a
 * fresh LikeAdapter over that list. Each row's avatar opens PersonalHomepageActivity for that
 * row's id, and its action text asks for confirmation before getQGuanzhu posts the removal and, on
 * success, reloads page "1" through getData. The adapter reads the activity's promptDialog, so
 * that dialog must exist before any row is tapped.
 */
package com.evdefen.club.View.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import butterknife.Unbinder;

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

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansOnActivity extends AppCompatActivity {
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;

    Unbinder unbinder;
    /**
     * Rebuilt by every getData call and handed to the new adapter, so a reload replaces the rows
     * rather than appending to them.
     */
    ArrayList<Map<String, Object>> data_list;
    /**
     * Created once in onCreate and shared with every row's confirmation prompt.
     */
    PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_on);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding must come before initView, which writes to the bound header views.
        ButterKnife.bind(this);
        promptDialog = new PromptDialog(this);
        initView();

        // Page "1" is the only page requested, both here and on every reload from getQGuanzhu.
        getData("1");
    }

    private void initView() {
        tv_topTitle.setText("我的关注");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Posts a JSON body with TOKEN, YHID and PAGENUMBER, then fills data_list from the response's
     * "list" array.
     */
    public void getData(String PAGENUMBER) {
        data_list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(FansOnActivity.this), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(FansOnActivity.this), "yhid", ""));
        map.put("PAGENUMBER", PAGENUMBER);
        OkHttpUtil.getDefault(FansOnActivity.this).doPostAsync(
                HttpInfo.Builder().setUrl("https://api.example/pub/wdzy/getGzList").addParamJson(String.valueOf(new JSONObject(map))).build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        JSONArray jsonArray;
                        try {
                            // A missing key or a non-array "list" throws JSONException here or in
                            // the loop; it is caught below, so no new adapter is set and the list
                            // view keeps whatever adapter it had before.
                            jsonArray = new JSONObject(info.getRetDetail()).getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<>();
                                map.put("gxqm", object.getString("gxqm"));
                                map.put("gzflag", object.getString("gzflag"));
                                map.put("yhid", object.getString("yhid"));
                                map.put("yhmc", object.getString("yhmc"));
                                // The avatar field holds a relative name, and prefixing the upload
                                // path turns it into a full URL for Glide to load.
                                map.put("yhtx", "https://api.example/upload/" + object.getString("yhtx"));
                                data_list.add(map);
                            }
                            // A new adapter per response means all row state is rebuilt from
                            // scratch on every reload.
                            LikeAdapter like_adapter = new LikeAdapter(FansOnActivity.this, data_list);
                            listView.setAdapter(like_adapter);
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
     * Adapter over the maps built by getData, keyed gxqm, gzflag, yhid, yhmc and yhtx; the row
     * position doubles as the item id.
     */
    public class LikeAdapter extends BaseAdapter {
        private ArrayList<Map<String, Object>> mList;
        private LayoutInflater mInflater;
        Context mcontext;
        private int etvWidth;
        private SparseArray<Integer> mPositionsAndStates = new SparseArray<Integer>();

        public LikeAdapter(Context context, ArrayList<Map<String, Object>> list) {
            mList = list;
            mInflater = LayoutInflater.from(context);
            mcontext = context;
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceAsColor")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: the four child views are looked up once at inflation, then reused
            // through the tag when the list recycles a row.
            if (convertView == null) {
                holder = new ViewHolder();
                // Passing the parent with attachToRoot false lets the item layout's params apply
                // without adding the view to the list here.
                convertView = mInflater.inflate(R.layout.focus_on_item, parent,false);
                holder.title_image = (ImageView) convertView.findViewById(R.id.title_image);
                holder.title_name = (TextView) convertView.findViewById(R.id.title_name);
                holder.title_text = (TextView) convertView.findViewById(R.id.title_text);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Avatars are cached on disk, rounded with a 120 corner radius and zero margin, and
            // sized to a 60 dp square converted by DisplayUtil.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCornersTransformation(120, 0))
                    .override(DisplayUtil.dip2px(mcontext, 60), DisplayUtil.dip2px(mcontext, 60));
            Glide.with(mcontext).load(mList.get(position).get("yhtx")).apply(options).into(holder.title_image);
            holder.title_name.setText(mList.get(position).get("yhmc").toString());
            holder.title_text.setText(mList.get(position).get("gxqm").toString());
            // Listeners are set on every call, not only at inflation, so a recycled row always
            // acts on its current position rather than the one it was first built for.
            holder.title_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mcontext, PersonalHomepageActivity.class);
                    intent.putExtra("yhid", mList.get(position).get("yhid").toString());
                    mcontext.startActivity(intent);
                }
            });
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The removal runs only from this confirm button; the cancel button's listener
                    // does nothing, so dismissing the prompt leaves the follow in place.
                    PromptButton qd = new PromptButton("确定", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                            getQGuanzhu(mList.get(position).get("yhid").toString());
                        }
                    });
                    qd.setFocusBacColor(Color.parseColor("#FAFAD2"));
                    qd.setTextColor(Color.parseColor("#23626c"));
                    promptDialog.showWarnAlert("确定取消关注？", new PromptButton("取消", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                        }
                    }), qd);

                }
            });
            return convertView;
        }

        //取消关注
        public void getQGuanzhu(String yhid) {
            // Posts the signed-in user's YHID and TOKEN plus the target's id as GZYHID; on success
            // the whole list is fetched again from page "1", so the removed user disappears only
            // after that refetch.
            Map<String, Object> map = new HashMap<>();
            map.put("YHID", SPUtils.get(mcontext, "yhid", ""));
            map.put("TOKEN", SPUtils.get(mcontext, "token", ""));
            map.put("GZYHID", yhid);
            OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl("https://api.example/pub/gzxx/qxgz").addParamJson(String.valueOf(new JSONObject(map))).build(), new Callback() {
                @Override
                public void onSuccess(HttpInfo info) throws IOException {
                    getData("1");
                }

                @Override
                public void onFailure(HttpInfo info) throws IOException {
                }
            });
        }


        /**
         * Holds the row's avatar, two text fields and action text so getView skips repeated
         * findViewById calls.
         */
        private class ViewHolder {
            ImageView title_image;
            TextView title_name, title_text, tv;

        }
    }
}
