/*
 * Shows one comment with its replies and lets the user reply either to the comment or to any reply
 * in the list. onCreate fills the header from intent extras, and getData fetches the replies from
 * one of two endpoints chosen by the "flag" extra, then builds BelongAdapter over reply_list. A
 * reply typed into the bottom popup is added at the head of reply_list at once and then posted
 * through Reply or setComments. If the post fails, its handler removes that same row again.
 * reply_list, belongAdapter and the current user's avatar and name are shared between the fetch
 * and these posts.
 */
package com.evdefen.club.View.HomePage;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Controller.view.CustomEditTextBottomPopup;
import com.evdefen.club.Model.entity.Entity.uploadGrtxEntity;
import com.evdefen.club.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends AppCompatActivity implements View.OnClickListener{
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.iv_topBack)
    TextView iv_topBack;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.tv_temp)
    TextView tv_temp;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    /**
     * Id of the comment whose replies are shown, read from the "plid" extra and sent as PLID when
     * fetching.
     */
    String plid="";

    /**
     * Null until the first successful getData, so the post and failure handlers check for null
     * before refreshing.
     */
    BelongAdapter belongAdapter;
    /**
     * Rows shown in the list, newest local reply first. Each map carries yhtx, yhmc, to_yhmc,
     * plnr, plsj and yhid, and fetched rows also carry plid and jlid. getData replaces this list,
     * and the adapter keeps the same instance it was given.
     */
    ArrayList<Map<String, Object>> reply_list = new ArrayList<Map<String, Object>>();
    /**
     * Current user's avatar URL and name, taken from the reply-list response. Both stay empty
     * until getData succeeds, so a reply added earlier shows a blank name and avatar.
     */
    String user_yhtx="";
    String user_yhmc="";
    /**
     * Row for the latest reply to a list item; a new map is assigned on each such reply.
     */
    Map<String, Object> map_user= new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments2);
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(CommentsActivity.this);
        StatusBarUtil.StatusBarLightMode(CommentsActivity.this);
        // plid must be set before initView, because getData sends it.
        plid = getIntent().getStringExtra("plid");
        initView();
    }

    private void initView() {
        iv_topLogout.setOnClickListener(this);
        iv_topBack.setOnClickListener(this);
        tv_topTitle.setText("");
        //===加载数据==================
        name.setText(getIntent().getStringExtra("yhmc"));
        time.setText(getIntent().getStringExtra("plsj"));
        comment.setText(getIntent().getStringExtra("plnr"));
        // Header avatar is loaded at 60 dp square with rounded corners of radius 120 px and no
        // margin. The same placeholder image also stands in when loading fails.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.zhanweitu_image)
                .error(R.mipmap.zhanweitu_image)
                .transform(new RoundedCornersTransformation(120, 0))
                .override(DisplayUtil.dip2px(CommentsActivity.this, 60), DisplayUtil.dip2px(CommentsActivity.this, 60));
        Glide.with(CommentsActivity.this).load(getIntent().getStringExtra("yhtx")).apply(options).into(avatar);
        // The "flag" extra picks the endpoint: "1" reads replies from dtxx and any other value
        // from hdxx. The extra must be present, since equals is called on it.
        if (getIntent().getStringExtra("flag").equals("1")) {
            getData("https://api.club.example/pub/dtxx/getPlhf", "1");
        }else {
            getData("https://api.club.example/pub/hdxx/getPlhf", "1");
        }
        // Tapping tv_temp replies to the comment itself, so the reply is addressed to the comment
        // author's yhid from the intent.
        tv_temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomEditTextBottomPopup textBottomPopup = new CustomEditTextBottomPopup(CommentsActivity.this);
                new XPopup.Builder(CommentsActivity.this)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow() {
                            }
                            @Override
                            public void onDismiss() {
                                // An empty text means the popup closed without input, and nothing
                                // is added or sent.
                                String text = textBottomPopup.getComment();
                                if (!text.isEmpty()) {
                                    Log.i("fnweife", reply_list.toString());
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("yhtx", user_yhtx);
                                    map.put("yhmc", user_yhmc);
                                    map.put("to_yhmc", getIntent().getStringExtra("yhmc"));
                                    map.put("plnr", text);
                                    map.put("plsj", Time());
                                    // The current user's yhid, so a later reply to this row
                                    // targets that user.
                                    map.put("yhid", SPUtils.get(Objects.requireNonNull(CommentsActivity.this),"yhid",""));
                                    // The row goes in at index 0 so the newest reply shows first,
                                    // before the server answers; a failed post takes it away
                                    // again. belongAdapter only exists after getData has succeeded
                                    // once, and until then the row waits in the list it will show.
                                    reply_list.add(0, map);
                                    if (belongAdapter != null) belongAdapter.notifyDataSetChanged();
                                    // Posting uses Reply on hdxx when flag is "0"; any other value
                                    // goes to the dtxx pldt endpoint.
                                    if (getIntent().getStringExtra("flag").equals("0")) {
                                        Reply(text, getIntent().getStringExtra("yhid"));
                                    } else {
                                        setComments("https://api.club.example/pub/dtxx/pldt", text, getIntent().getStringExtra("yhid"));
                                    }
                                }
                            }
                        })
                        .asCustom(textBottomPopup)
                        .show();
            }
        });
        // Tapping a row replies to that row's author. position is final so the dismiss callback
        // can still read the clicked row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                final CustomEditTextBottomPopup textBottomPopup = new CustomEditTextBottomPopup(CommentsActivity.this);
                new XPopup.Builder(CommentsActivity.this)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow() {
                            }
                            @Override
                            public void onDismiss() {
                                String text = textBottomPopup.getComment();
                                if (!text.isEmpty()) {
                                    // Read the clicked item's user before the new reply shifts the list
                                    String toYhid = reply_list.get(position).get("yhid").toString();
                                    map_user = new HashMap<>();
                                    map_user.put("yhtx", user_yhtx);
                                    map_user.put("yhmc", user_yhmc);
                                    map_user.put("to_yhmc", reply_list.get(position).get("yhmc"));
                                    map_user.put("plnr", text);
                                    map_user.put("plsj", Time());
                                    map_user.put("yhid", SPUtils.get(Objects.requireNonNull(CommentsActivity.this),"yhid",""));
                                    reply_list.add(0, map_user);
                                    // No null check is needed here, because rows can only be
                                    // clicked once getData has set the adapter.
                                    belongAdapter.notifyDataSetChanged();
                                    if (getIntent().getStringExtra("flag").equals("0")) {
                                        Reply(text, toYhid);
                                    } else {
                                        setComments("https://api.club.example/pub/dtxx/pldt", text, toYhid);
                                    }
                                }
                            }
                        })
                        .asCustom(textBottomPopup)
                        .show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back text and the logout icon both close this screen; other ids do nothing.
        switch (v.getId()) {
            case R.id.iv_topLogout:
            case R.id.iv_topBack:
                finish();
                break;
        }

    }

    /**
     * Fetches page pagenumber of replies for plid and builds a new adapter over them. reply_list
     * is swapped for an empty list at once, before the answer arrives. On failure nothing else
     * changes, so belongAdapter keeps its old value, which is null on the first call.
     */
    public void getData(String URL, String pagenumber) {
        reply_list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<>();
        // The request body is a JSON object of TOKEN, YHID, PAGENUMBER and PLID, with token and
        // yhid read through SPUtils.
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(this),"token",""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(this),"yhid",""));
        map.put("PAGENUMBER", pagenumber);
        map.put("PLID", plid);
        JSONObject jsonObject = new JSONObject(map);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl(URL)
                        .addParamJson(String.valueOf(jsonObject))
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // The title shows the total reply count plsl from the response.
                            tv_topTitle.setText("全部"+jsonObject.getString("plsl")+"条评论");
                            // The server sends a bare file name, so it is joined to the upload
                            // base. user_yhtx and user_yhmc fill locally added rows.
                            user_yhtx="https://api.club.example/upload/"+jsonObject.getString("yhtx");
                            user_yhmc=jsonObject.getString("yhmc");
                            JSONArray jsonArray = jsonObject.getJSONArray("hflist");
                            // Each hflist entry becomes one row, in server order, with from_yhtx
                            // joined to the upload base the same way as the current user's avatar.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Map<String, Object> map = new HashMap<>();
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                map.put("yhtx","https://api.club.example/upload/" + jsonObject1.getString("from_yhtx"));
                                map.put("yhmc", jsonObject1.getString("from_yhmc"));
                                map.put("to_yhmc", jsonObject1.getString("to_yhmc"));
                                map.put("plsj", jsonObject1.getString("hfsj"));
                                map.put("plnr", jsonObject1.getString("hfnr"));
                                map.put("plid", jsonObject1.getString("id"));
                                // jlid holds hdid when flag is "0" and dtid otherwise.
                                if (getIntent().getStringExtra("flag").equals("0")) {
                                    map.put("jlid", jsonObject1.getString("hdid"));
                                }else {
                                    map.put("jlid", jsonObject1.getString("dtid"));
                                }
                                // Each row stores its author's yhid under "yhid", as locally
                                // added rows store the current user's. A reply to a row targets
                                // that author.
                                map.put("yhid", jsonObject1.getString("from_yhid"));
                                reply_list.add(map);
                            }
                        } catch (JSONException e) {
                            // A missing field or bad JSON stops parsing. Rows parsed before the
                            // error are kept, and the code below still shows them.
                            e.printStackTrace();
                        }
                        // The adapter is rebuilt on each success and wraps reply_list itself, so
                        // later add and remove calls on reply_list appear after
                        // notifyDataSetChanged.
                        belongAdapter = new BelongAdapter(CommentsActivity.this, reply_list);
                        listView.setAdapter(belongAdapter);
                    }
                }
        );
    }

    /**
     * Formats the current device time in the default time zone as year-month-day and 24-hour time
     * to the second. The result is the plsj of locally added rows.
     */
    public String Time() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    /**
     * Posts a reply for the hdxx branch (flag "0"), using jlid from the intent as HDID. Only the
     * response's msg is shown, and a failure takes the reply's local row away again.
     */
    public void Reply(String hfnr,String yhid) {
        // The local row that the caller has just put first for this reply.
        final Map<String, Object> row = reply_list.get(0);
        final Map<String, Object> map = new HashMap<>();
        // Objects.requireNonNull throws before anything is sent if SPUtils yields null for token
        // or yhid.
        map.put("TOKEN", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "token", "")));
        map.put("FROMYHID", Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(this), "yhid", "")));
        map.put("TOYHID",yhid);
        // HDID comes from the "jlid" extra and PLID from the "plid" extra, the same value as the
        // plid field.
        map.put("HDID",getIntent().getStringExtra("jlid"));
        map.put("TYPE", "1");
        map.put("PLID",getIntent().getStringExtra("plid"));
        map.put("HFNR",hfnr);
        JSONObject jsonObject = new JSONObject(map);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.club.example/pub/hdxx/hfpl")
                        .addParamJson(String.valueOf(jsonObject))
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The reply was not posted: its row goes again.
                        reply_list.remove(row);
                        if (belongAdapter != null) belongAdapter.notifyDataSetChanged();
                        Toast.makeText(CommentsActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // Success only shows the server's msg after the word for comment; the row
                        // already in the list stays either way.
                        Gson gson = new Gson();
                        uploadGrtxEntity dptxEntity= gson.fromJson(info.getRetDetail(), uploadGrtxEntity.class);
                        Toast.makeText(CommentsActivity.this, "评论" + dptxEntity.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }

    /**
     * Posts a reply for the dtxx branch to url, with DTID from the "jlid" extra, PLID from "plid"
     * and TOYHID set to yhid. Must be called right after the reply's row is put at index 0.
     */
    public void setComments(String url,String plnr,String yhid) {
        // The local row that the caller has just put first for this reply.
        final Map<String, Object> row = reply_list.get(0);
        final Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        map.put("FROMYHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        map.put("TOYHID",yhid);
        map.put("DTID",getIntent().getStringExtra("jlid"));
        map.put("PLID",getIntent().getStringExtra("plid"));
        map.put("TYPE", "1");
        map.put("HFNR", plnr);
        JSONObject jsonObject = new JSONObject(map);
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl(url)
                        .addParamJson(String.valueOf(jsonObject))
                        .build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The reply was not posted: its row goes again.
                        reply_list.remove(row);
                        if (belongAdapter != null) belongAdapter.notifyDataSetChanged();
                        Toast.makeText(CommentsActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // The server message is shown with the same prefix as in Reply. A body
                        // that is not JSON or has no msg is only printed to the log.
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            Toast.makeText(CommentsActivity.this ,"评论"+jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Binds each reply map to an adapter_zhihu_comment row. It keeps a reference to the list it
     * receives, so adds and removes made by the activity show after notifyDataSetChanged.
     */
    public static class BelongAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();
        private int etvWidth;
        ArrayList<Map<String, Object>> reply_list = new ArrayList<Map<String, Object>>();
        Context mcontext;

        public BelongAdapter(Context context, ArrayList<Map<String, Object>> list1) {
            this.reply_list = list1;
            this.mInflater = LayoutInflater.from(context);
            this.mcontext = context;
        }

        public int getCount() {
            return reply_list.size();
        }

        public Object getItem(int position) {
            return reply_list.get(position);
        }

        /**
         * Positions serve as ids, so every id shifts when a row is inserted at the head.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through its ViewHolder tag, so the view lookups run only when a row
         * view is first inflated.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.adapter_zhihu_comment, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.comment = (TextView) convertView.findViewById(R.id.comment);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.reply = (TextView) convertView.findViewById(R.id.reply);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String a = "";
            // The comment line reads 回复@to_yhmc：plnr, with the target name colored by an HTML font
            // tag that Html.fromHtml turns into styled text. Values are read with toString, so
            // every row needs non-null to_yhmc, plnr, yhmc, plsj and yhtx.
            a = "<font color='#41699F'>" + "@" + reply_list.get(position).get("to_yhmc").toString() + "</font>";
            holder.comment.setText(Html.fromHtml("回复"+a+"：" + reply_list.get(position).get("plnr").toString()));

            holder.name.setText(reply_list.get(position).get("yhmc").toString());
            holder.time.setText(reply_list.get(position).get("plsj").toString());
            RequestOptions options = new RequestOptions();
            // Same size and corner options as the header avatar, but with a different placeholder
            // image.
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.zhanweitu)
                    .error(R.mipmap.zhanweitu)
                    .transform(new RoundedCornersTransformation(120, 0))
                    .override(DisplayUtil.dip2px(mcontext, 60), DisplayUtil.dip2px(mcontext, 60));
            Glide.with(mcontext).load(reply_list.get(position).get("yhtx").toString()).apply(options).into(holder.avatar);
            // The reply view is hidden in every row; replying goes through the list's item click
            // instead.
            holder.reply.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * Caches one row's views so they are looked up once per inflated row.
         */
        private static class ViewHolder {
            TextView comment, name, time, reply;
            ImageView avatar;
        }
    }
}
