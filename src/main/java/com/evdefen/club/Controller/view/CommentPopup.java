/*
 * Shows a bottom popup with the comments on the post identified by dtid and lets the user add one.
 * onCreate requests page 1 through getData, sizes the list and sets up ClubDetaile_Adapter over
 * ssjlb_list. The popup and the adapter share that one list, so each change to it is followed by
 * notifyDataSetChanged. Tapping tv_temp opens CustomEditTextBottomPopup; when it closes with text,
 * a local row is put at the top and setComments posts it. A successful post broadcasts
 * COMMENT_POSTED_ACTION, raises the shown count and reloads page 1, while a failed one removes the
 * local row.
 */
package com.evdefen.club.Controller.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.Adapter.ClubAffiliatedAdapter;
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.R;
import com.evdefen.club.View.HomePage.CommentsActivity;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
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

/**
 * Description: 最底下可以输入文本的评论
 */
public class CommentPopup extends BottomPopupView {
    VerticalRecyclerView recyclerView;
    private EasyAdapter<String> commonAdapter;
    private ArrayList<String> data;
    private LinearLayout lin;
    private TextView Tv_plsl;

    ClubDetaile_Adapter clubDetaile_adapter;
    /**
     * map_user is the row most recently added locally; the failure path of setComments looks for
     * it in ssjlb_list to remove it.
     */
    Map<String, Object> map_user = new HashMap<>();
    ArrayList<Map<String, Object>> ssjlb_list = new ArrayList<>();
    /**
     * user_yhcm and user_yhtx are filled from the yhmc and yhtx of a getData response and stay
     * blank until one succeeds; they give locally added rows their name and avatar.
     */
    String user_yhcm = "";
    String user_yhtx = "";
    private String dtid;
    /**
     * The action of the broadcast sent after a comment is posted; receivers must register for this
     * exact string.
     */
    public static final String COMMENT_POSTED_ACTION = "hcm";

    public CommentPopup(@NonNull Context context, String dtid) {
        super(context);
        this.dtid=dtid;
    }
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = (VerticalRecyclerView) findViewById(R.id.recyclerView);
        lin = (LinearLayout) findViewById(R.id.lin);
        Tv_plsl = (TextView) findViewById(R.id.Tv_plsl);

        // The callback of getData calls notifyDataSetChanged on clubDetaile_adapter, which is only
        // assigned at the end of onCreate.
        getData("1");


        findViewById(R.id.tv_temp).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启输入评论的
                final CustomEditTextBottomPopup textBottomPopup = new CustomEditTextBottomPopup(getContext());
                XPopup.Builder builder = new XPopup.Builder(getContext()).autoOpenSoftInput(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow() {


                            }

                            @Override
                            public void onDismiss() {
                                // onDismiss runs however the input popup closes; the text is
                                // posted only when it is not empty.
                                String comments = textBottomPopup.getComment();
                                if(!comments.isEmpty()){

                                    map_user = new HashMap<String, Object>();
                                    map_user.put("yhtx", user_yhtx);
                                    map_user.put("yhmc", user_yhcm);
                                    map_user.put("hfgs", "0");
                                    map_user.put("plnr", comments);
                                    // Time() stamps the local row with the moment the input popup
                                    // closed.
                                    map_user.put("plsj", Time());
                                    // The new comment goes to index 0 so it shows at the top right
                                    // away, before the server call in setComments finishes. This
                                    // local entry carries only the five keys set here; once the
                                    // server has it, the list is read again from page 1 and its row
                                    // carries plid, jlid and yhid too.
                                    ssjlb_list.add(0,map_user);


                                    clubDetaile_adapter.notifyDataSetChanged();

                                    setComments(comments);
                                }
                            }
                        });
                builder.asCustom(textBottomPopup).show();
            }
        });
        LinearLayout.LayoutParams linearParams;
        linearParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();// 取控件recyclerView当前的布局参数
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = manager.getDefaultDisplay().getHeight();
        // The list takes two thirds of the display height by integer division: 1920 / 3 = 640,
        // times 2 is 1280 pixels.
        linearParams.height = height / 3 * 2;
        recyclerView.setLayoutParams(linearParams);
        // A single-column staggered grid, so comments stack one per row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // The adapter keeps the ssjlb_list object passed in, so rows added, removed or cleared
        // here show once notifyDataSetChanged runs.
        clubDetaile_adapter = new ClubDetaile_Adapter(getContext(), ssjlb_list);
        recyclerView.setAdapter(clubDetaile_adapter);
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bottom_popup;
    }

    /**
     * Caps the popup at three quarters of the window height: a 1920-pixel window gives 1920 * 0.75
     * = 1440 pixels, truncated by the int cast.
     */
    @Override
    protected int getMaxHeight() {
        //返回Popup窗口的最大高度，默认是0，代表高度不受限制，Popup窗口具体多高由实现类的布局决定
        //你可以根据自己的业务和UI，决定Popup窗口的最大高度，
        //如果你的Popup中有TextView和RecyclerView，可以根据实际高度设置
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
    }

    public void setComments(String comments) {
        // The request carries the stored token and yhid, the post's dtid, TYPE "0" and the comment
        // text, with "" passed to SPUtils as the default for a missing key.
        Map<String, Object> HttpMap = new HashMap<String, Object>();
        // Objects.requireNonNull throws NullPointerException if the popup has no context.
        HttpMap.put("TOKEN", SPUtils.get(Objects.requireNonNull(getContext()), "token", ""));
        HttpMap.put("FROMYHID", SPUtils.get(Objects.requireNonNull(getContext()), "yhid", ""));
        HttpMap.put("DTID", dtid);
        HttpMap.put("TYPE", "0");
        HttpMap.put("PLNR", comments);

        JSONObject json = new JSONObject(HttpMap);


        // The post runs asynchronously; onSuccess or onFailure runs when it completes, by which
        // time the local row is already on screen.
        OkHttpUtil.getDefault(CommentPopup.this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club-app.example/pub/dtxx/pldt")
                        .addParamJson(String.valueOf(json)).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {

                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // The server's msg is shown after a fixed prefix.
                            Toast.makeText(getContext(), "评论" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The broadcast with action COMMENT_POSTED_ACTION goes out on every
                        // successful response, even if the body failed to parse above.
                        Intent intent = new Intent();
                        intent.setAction(COMMENT_POSTED_ACTION);
                        getContext().sendBroadcast(intent);
                        // With Tv_plsl showing 12, the text becomes 13 until the reload replaces
                        // it with the server's plsl.
                        String plsl = Tv_plsl.getText().toString();
                        // The count is raised locally at once; the reload brings the server's.
                        // Integer.valueOf throws NumberFormatException if Tv_plsl does not hold a
                        // whole number.
                        Tv_plsl.setText((Integer.valueOf(plsl) + 1) + "");
                        getData("1");
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The comment was not posted: its row goes again.
                        ssjlb_list.remove(map_user);
                        clubDetaile_adapter.notifyDataSetChanged();
                        Toast.makeText(getContext(), "网络连接失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * pagenumber is sent as PAGENUMBER. Page 1 replaces the rows in ssjlb_list; later pages are
     * appended to it.
     */
    public void getData(String pagenumber) {
        Map<String, Object> HttpMap = new HashMap<String, Object>();
        // map_user is reset here, so a failed post can only remove a row added after the latest
        // getData call.
        map_user = new HashMap<String, Object>();
        HttpMap.put("TOKEN", SPUtils.get(Objects.requireNonNull(getContext()), "token", ""));
        HttpMap.put("YHID", SPUtils.get(Objects.requireNonNull(getContext()), "yhid", ""));
        HttpMap.put("DTID", dtid);
        // The callback compares pagenumber with "1" as a string, so page 1 must be passed exactly
        // as "1".
        HttpMap.put("PAGENUMBER", pagenumber);

        JSONObject json = new JSONObject(HttpMap);


        OkHttpUtil.getDefault(CommentPopup.this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club-app.example/pub/dtxx/getYjpl")
                        .addParamJson(String.valueOf(json)).build(),
                new Callback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {

                        // The list is cleared when the response arrives, not when the request is
                        // sent, so the old rows stay on screen in between.
                        if (pagenumber.equals("1")) ssjlb_list.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // getString throws JSONException on any missing key; the catch below
                            // then stops parsing and keeps the rows added so far.
                            Tv_plsl.setText(jsonObject.getString("plsl"));// 评论数量

                            user_yhtx = "https://club-app.example/upload/" + jsonObject.getString("yhtx");// 用户头像
                            user_yhcm = jsonObject.getString("yhmc");// 用户名称


                            JSONArray jsonArray = jsonObject.getJSONArray("pllist");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Map<String, Object> map = new HashMap<String, Object>();

                                JSONObject item = jsonArray.getJSONObject(i);
                                // Each server row gets avatar, name, time, reply count and text,
                                // plus plid from its id, jlid and yhid, which are the keys the
                                // reply click reads.
                                map.put("yhtx", "https://club-app.example/upload/" + item.getString("yhtx"));
                                map.put("yhmc", item.getString("yhmc"));
                                map.put("plsj", item.getString("plsj"));
                                map.put("hfgs", item.getString("hfgs"));
                                map.put("plnr", item.getString("plnr"));
                                map.put("plid", item.getString("id"));
                                map.put("jlid", item.getString("jlid"));
                                map.put("yhid", item.getString("yhid"));
                                ssjlb_list.add(map);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.i("CommentPopup", ssjlb_list.size() + "");
                        // notifyDataSetChanged runs even when parsing failed, so a cleared page 1
                        // then shows an empty list.
                        clubDetaile_adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }

    /**
     * Formats the current time in the device's default time zone as yyyy-MM-dd HH:mm:ss, the form
     * used for the plsj of local rows.
     */
    public String Time() {
        //获取当前时间
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return simpleDateFormat.format(date);
    }

    //适配器
    public class ClubDetaile_Adapter extends RecyclerView.Adapter<CommentPopup.ViewHolder> {
        private LayoutInflater inflater;
        private Context context;
        private ClubAffiliatedAdapter.OnItemClickListener onItemClickListener;
        /**
         * Replaced in the constructor by the list passed in.
         */
        ArrayList<Map<String, Object>> ssjlb_list = new ArrayList<>();


        public ClubDetaile_Adapter(Context context, ArrayList<Map<String, Object>> ssjlb_list) {
            this.context = context;
            this.ssjlb_list = ssjlb_list;
        }


        public void setOnItemClickListener(ClubAffiliatedAdapter.OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        @NonNull
        @Override
        public CommentPopup.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new CommentPopup.ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_zhihu_comment, viewGroup, false));

        }

        @SuppressLint({"SetTextI18n", "CheckResult"})
        @Override
        public void onBindViewHolder(@NonNull final CommentPopup.ViewHolder holder, final int i) {
            holder.itemView.setTag(i);
            // Every row must hold non-null plnr, yhmc, plsj, hfgs and yhtx, or toString throws
            // NullPointerException; local rows set exactly these five.
            holder.comment.setText(ssjlb_list.get(i).get("plnr").toString());
            holder.name.setText(ssjlb_list.get(i).get("yhmc").toString());
            holder.time.setText(ssjlb_list.get(i).get("plsj").toString() + "  ·");
            // hfgs is compared as a string. "0" shows the plain label on a white background; any
            // other value is prefixed to the label as the reply count, on the layout's grey.
            if (ssjlb_list.get(i).get("hfgs").toString().equals("0")) {
                holder.reply.setBackgroundResource(R.color.white);
                holder.reply.setText("回复");
            } else {
                holder.reply.setBackgroundColor(0xFFF2F2F2);
                holder.reply.setText(ssjlb_list.get(i).get("hfgs").toString() + "回复");
            }
            // 圆角图片显示
            RequestOptions options = new RequestOptions();
            // Images are cached on disk in all forms, given rounded corners of radius 120 with no
            // margin, and sized to 60 dp square.
            options
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCornersTransformation(120, 0))
                    .override(DisplayUtil.dip2px(context, 60), DisplayUtil.dip2px(context, 60));
            Glide.with(context).load(ssjlb_list.get(i).get("yhtx").toString()).apply(options).into(holder.avatar);


            // 打开评论回复页面
            holder.reply.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A comment posted here has no ids until page 1 is read back; until then
                    // its reply does nothing.
                    if (ssjlb_list.get(i).get("plid") == null) return;
                    // i is the position at bind time, and each list change here is followed by
                    // notifyDataSetChanged, which rebinds rows; the row's ids and display fields
                    // go to CommentsActivity as string extras with flag "1".
                    Intent intent = new Intent(getContext(), CommentsActivity.class);
                    intent.putExtra("plid", ssjlb_list.get(i).get("plid").toString());
                    intent.putExtra("jlid", ssjlb_list.get(i).get("jlid").toString());
                    intent.putExtra("yhtx", ssjlb_list.get(i).get("yhtx").toString());
                    intent.putExtra("yhmc", ssjlb_list.get(i).get("yhmc").toString());
                    intent.putExtra("plsj", ssjlb_list.get(i).get("plsj").toString());
                    intent.putExtra("plnr", ssjlb_list.get(i).get("plnr").toString());
                    intent.putExtra("yhid", ssjlb_list.get(i).get("yhid").toString());
                    intent.putExtra("flag", "1");
                    getContext().startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            // Logs the row count under the CommentPopup tag on every call.
            Log.i("CommentPopup", ssjlb_list.size() + "");
            return ssjlb_list.size();
        }
    }

    //绑定view，一个item对应一个View
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView reply;
        TextView name;
        TextView comment;
        TextView time;


        public ViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            reply = (TextView) view.findViewById(R.id.reply);
            name = (TextView) view.findViewById(R.id.name);
            comment = (TextView) view.findViewById(R.id.comment);
            time = (TextView) view.findViewById(R.id.time);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
