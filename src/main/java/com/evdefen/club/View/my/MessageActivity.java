/*
 * Shows the message thread with one other user and lets the current user post to them. onCreate
 * stores the current user's id in the static yhid. getData then asks getMyLyInfo for messages and
 * fills data_list from the reply's "list". BelongAdapter puts each message on one of two row
 * layouts by comparing its from_yhid with yhid. Tapping text opens a bottom input popup, and when
 * that popup is dismissed, setData posts any non-empty content to fbly.
 */
package com.evdefen.club.View.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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
import com.evdefen.club.Controller.view.CustomEditTextBottomPopup;
import com.evdefen.club.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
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

public class MessageActivity extends AppCompatActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;


    private ArrayList<Map<String, Object>> data_list;
    /**
     * Static so the static BelongAdapter can read it without an activity reference. It holds the
     * value from the latest onCreate and is shared by every instance.
     */
    static String yhid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        ButterKnife.bind(this);
        // Set before getData so that yhid is in place before any row is compared against it.
        // String.valueOf turns the stored value into the text each from_yhid is matched against.
        yhid= String.valueOf(SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        initData();
        getData();

    }

    private void initData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup on each tap. The callback captures it, so onDismiss reads the text
                // typed into this popup.
                CustomEditTextBottomPopup textBottomPopup = new CustomEditTextBottomPopup(MessageActivity.this);
                new XPopup.Builder(MessageActivity.this)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {
                                // Sending is tied to dismissal. A close without 发送, or with
                                // nothing written, posts nothing, as in CommentsActivity.
                                if (!textBottomPopup.getComment().isEmpty()) {
                                    setData(textBottomPopup.getComment());
                                }
                            }
                        })
                        .asCustom(textBottomPopup)
                        .show();


            }
        });

        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setData(String lynr) {

        Map<String, Object> map1 = new HashMap<>();
        map1.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        // The current user is FROM_YHID and the intent's "yhid" user is TO_YHID, the reverse of
        // getData. LYNR carries the typed text.
        map1.put("FROM_YHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        map1.put("TO_YHID", getIntent().getStringExtra("yhid"));
        map1.put("LYNR", lynr);
        OkHttpUtil.getDefault(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://app.example/pub/wdzy/fbly")
                                .addParamJson(String.valueOf(new JSONObject(map1)))
                                .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }

    public void getData() {
        data_list = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        // The other user is sent as FROM_YHID and the current user as TO_YHID. Each reply row
        // carries its own from_yhid, and that field, not this direction, decides which side the
        // adapter draws it on.
        map1.put("FROM_YHID", getIntent().getStringExtra("yhid"));
        map1.put("TO_YHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        OkHttpUtil.getDefault(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://app.example/pub/wdzy/getMyLyInfo")
                                .addParamJson(String.valueOf(new JSONObject(map1)))
                                .build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject json = new JSONObject(info.getRetDetail());
                            // A missing key makes getString throw. The catch prints the trace and
                            // no adapter is set, so the list stays as it was.
                            JSONArray jsonArray = json.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Map<String, Object> map = new HashMap<>();
                                map.put("from_yhid", object.getString("from_yhid"));
                                map.put("from_yhmc", object.getString("from_yhmc"));
                                // Both avatar paths get the upload base prefixed, but the adapter
                                // only reads from_yhtx.
                                map.put("from_yhtx", "https://app.example/upload/" + object.getString("from_yhtx"));
                                map.put("jlsj", object.getString("jlsj"));
                                map.put("lynr", object.getString("lynr"));
                                map.put("to_yhid", object.getString("to_yhid"));
                                map.put("to_yhmc", object.getString("to_yhmc"));
                                map.put("to_yhtx", "https://app.example/upload/" + object.getString("to_yhtx"));
                                data_list.add(map);
                            }
                            Log.i("fbweifwefweas", data_list.toString());
                            // A new BelongAdapter over the fresh data_list replaces any earlier
                            // one.
                            listView.setAdapter(new BelongAdapter(MessageActivity.this, data_list));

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
     * Static, so it holds no activity reference and reads the current user's id from
     * MessageActivity.yhid. mList is the same list object that getData filled.
     */
    public static class BelongAdapter extends BaseAdapter {
        Context mcontext;
        private ArrayList<Map<String, Object>> mList;
        private LayoutInflater mInflater;
        private int etvWidth;
        private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();


        public BelongAdapter(Context conext, ArrayList<Map<String, Object>> list) {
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

        // Own and received messages use different layouts, so recycled rows must match the type
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 marks the current user's messages and 1 everyone else's. getData always sets
            // from_yhid, and this test matches the inflate choice in getView, so ListView only
            // recycles a row into a position that uses the same layout.
            return mList.get(position).get("from_yhid").equals(yhid) ? 0 : 1;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Same test as getItemViewType: own messages inflate message_lv_item, others
                // inflate message_lv_item_left.
                if (mList.get(position).get("from_yhid").equals(yhid)){
                    convertView = mInflater.inflate(R.layout.message_lv_item, parent, false);

                }else {
                    convertView = mInflater.inflate(R.layout.message_lv_item_left, parent, false);
                }

                // The holder is stored with empty fields; they are filled just below.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // These lookups run on every bind, new or recycled, because the holder is not filled
            // when the row is inflated. Both layouts must use the same ids for user_image and
            // text.
            holder.user_image = (ImageView) convertView.findViewById(R.id.user_image);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            // Every row shows its sender's avatar, from_yhtx. Both branches load a 60dp square
            // with rounded corners and no disk cache.
            if (mList.get(position).get("from_yhid").equals(yhid)){
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new RoundedCornersTransformation(120, 0))
                        .override(DisplayUtil.dip2px(mcontext, 60),DisplayUtil.dip2px(mcontext, 60));
                Glide.with(mcontext).load(mList.get(position).get("from_yhtx")).apply(options)
                        .into(holder.user_image);
            }else {
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new RoundedCornersTransformation(120, 0))
                        .override(DisplayUtil.dip2px(mcontext, 60),DisplayUtil.dip2px(mcontext, 60));
                Glide.with(mcontext).load(mList.get(position).get("from_yhtx")).apply(options)
                        .into(holder.user_image);
            }

            // lynr is the message text. toString would throw on a missing key, but each map from
            // getData has it.
            holder.text.setText(mList.get(position).get("lynr").toString());


            return convertView;
        }

        private static class ViewHolder {

            ImageView user_image;
            TextView text;

        }
    }
}
