/*
 * Shows a page of users returned by the getFsList endpoint and lets the user open one user's home
 * page. onCreate binds the views, wires the back button, then requests page "1" through getData.
 * The request's success callback parses the "list" array into one map per row and gives that list
 * to a new nested LikeAdapter. The adapter draws each row as a rounded avatar, a yhmc name and a
 * gxqm line, plus a label whose text and style depend on gzflag. Tapping an avatar opens
 * PersonalHomepageActivity with that row's yhid.
 */
package com.evdefen.club.View.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusOnActivity extends AppCompatActivity {

    /**
     * Rows built by getData. The adapter keeps this same list object, so each getData call starts
     * a fresh list and later sets a fresh adapter instead of changing the rows on screen.
     */
    ArrayList<Map<String, Object>> data_list;
    Unbinder unbinder;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_on);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Binding must follow setContentView because the views are looked up in the content just
        // set. initView must follow binding because it uses the bound fields.
        unbinder = ButterKnife.bind(this);
        initView();
        // Only the first page is requested. The page number travels as the string "1" in
        // PAGENUMBER.
        getData("1");
    }

    private void initView() {
        tv_topTitle.setText("我的粉丝");
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top-left icon closes this screen and returns to the previous activity.
                finish();
            }
        });
    }

    /**
     * Builds the JSON body from TOKEN and YHID, both read from SPUtils with "" as the default,
     * plus PAGENUMBER. It then posts the body asynchronously, so the list is filled only when the
     * callback succeeds.
     */
    public void getData(String page) {
        // The list is reset before the request is sent. Until onSuccess sets a new adapter, the
        // ListView keeps whatever adapter it had.
        data_list = new ArrayList<>();
        Map map = new HashMap();
        Object token = SPUtils.get(Objects.requireNonNull(this), "token", "");
        Object yhid = SPUtils.get(Objects.requireNonNull(this), "yhid", "");
        map.put("TOKEN", token);
        map.put("YHID", yhid);
        map.put("PAGENUMBER", page);
        OkHttpUtil.getDefault(FocusOnActivity.this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/getFsList")
                        .addParamJson(new JSONObject(map).toString()).build(),

                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            // The response body is parsed as a JSON object. A body that is not an
                            // object, or that has no "list" array, throws JSONException. That
                            // exception is caught below, so no adapter is set.
                            JSONObject jsonObject1 = new JSONObject(info.getRetDetail());

                            JSONArray jsonArray = jsonObject1.getJSONArray("list");
                            int i;
                            // Every element must carry gxqm, gzflag, yhid, yhmc and yhtx.
                            // getString throws on any missing key, which stops the loop and skips
                            // setAdapter, so nothing from that response is shown.
                            for (i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                Map map = new HashMap();
                                map.put("gxqm", jsonObject2.getString("gxqm"));
                                map.put("gzflag", jsonObject2.getString("gzflag"));
                                map.put("yhid", jsonObject2.getString("yhid"));
                                map.put("yhmc", jsonObject2.getString("yhmc"));
                                // yhtx holds a file name. It is prefixed with the upload base so
                                // Glide receives a full URL; for example, "a.jpg" becomes the
                                // upload base followed by "a.jpg".
                                map.put("yhtx", "https://club.example/upload/" + jsonObject2.getString("yhtx"));
                                data_list.add(map);
                            }
                            // A new adapter is created on each successful response, replacing the
                            // previous one along with its recycled rows.
                            listView.setAdapter(new LikeAdapter(FocusOnActivity.this, data_list));
                        } catch (JSONException e) {
                            // Parse errors are only printed, and the screen keeps its previous
                            // content.
                            e.printStackTrace();
                        }


                    }

                    // A failed request is ignored, and the list view stays as it was.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }


    /**
     * Nested as static, so it keeps no hidden reference to the activity. It gets everything it
     * needs through the constructor's context and list.
     */
    public static class LikeAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private SparseArray<Integer> mPositionsAndStates;
        private ArrayList<Map<String, Object>> mList;
        private int etvWidth;
        /**
         * Used to load images, convert dp to pixels, resolve colors and start
         * PersonalHomepageActivity.
         */
        Context mcontext;

        public LikeAdapter(Context context, ArrayList<Map<String, Object>> list) {
            this.mPositionsAndStates = new SparseArray<>();
            this.mList = list;
            this.mInflater = LayoutInflater.from(context);
            mcontext = context;
        }

        @Override
        public int getCount() {
            // The row count follows the shared list's current size.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they are not stable if the list changes.
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Inflates a row and looks up its four children only when no recycled view is offered.
            // The lookups are kept in the tag so reused rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = this.mInflater.inflate(R.layout.focus_on_item, parent, false);

                viewHolder.title_image = (ImageView) convertView.findViewById(R.id.title_image);
                viewHolder.title_name = (TextView) convertView.findViewById(R.id.title_name);
                viewHolder.title_text = (TextView) convertView.findViewById(R.id.title_text);
                viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Caches the avatar on disk in all forms, rounds its corners with radius 120 and
            // margin 0, and forces a 60dp by 60dp size.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCornersTransformation(120, 0))
                    .override(DisplayUtil.dip2px(mcontext, 60),
                            DisplayUtil.dip2px(mcontext, 60));
            Glide.with(mcontext)
                    .load(mList.get(position).get("yhtx"))
                    .apply(options)
                    .into(viewHolder.title_image);
            // toString is safe here only because getData put every key for every row it added.
            viewHolder.title_name.setText(mList.get(position).get("yhmc").toString());
            viewHolder.title_text.setText(mList.get(position).get("gxqm").toString());
            // The listener is set again on each bind, so a recycled avatar opens the user for the
            // current position rather than the one it first showed.
            viewHolder.title_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mcontext, PersonalHomepageActivity.class);
                    intent.putExtra("yhid", mList.get(position).get("yhid").toString());
                    mcontext.startActivity(intent);

                }
            });
            // gzflag "1" gives the shape_focuson background, the text "已关注" and ty_color11. Any
            // other value gives shape_order, "关注" and ty_color18. Both branches set all three
            // properties, so recycled rows never keep the previous row's style.
            if (mList.get(position).get("gzflag").toString().equals("1")) {

                viewHolder.tv.setBackgroundResource(R.drawable.shape_focuson);
                viewHolder.tv.setText("已关注");
                viewHolder.tv.setTextColor(ContextCompat.getColor(mcontext, R.color.ty_color11));
            } else {
                viewHolder.tv.setBackgroundResource(R.drawable.shape_order);
                viewHolder.tv.setText("关注");
                viewHolder.tv.setTextColor(ContextCompat.getColor(mcontext, R.color.ty_color18));
            }

            return convertView;
        }

        /**
         * Holds the child views of one inflated row. It is stored as that row's tag.
         */
        private static class ViewHolder {
            ImageView title_image;
            TextView title_name;
            TextView title_text;
            TextView tv;
        }
    }
}
