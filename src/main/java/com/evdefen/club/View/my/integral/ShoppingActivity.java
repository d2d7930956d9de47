/*
 * Shows the user's points screen: a header with avatar, name and a points bar, and a list of
 * exchangeable items fetched from the server. onCreate binds views, registers click listeners and
 * requests page "1". getData posts the stored token and user id, fills the header from the reply
 * and hands a freshly built data_list to a new BelongAdapter. Each row's button either opens
 * MakeOrderActivity or, after a confirm dialog, calls exchange, which posts the chosen jlid and
 * opens ExchangeActivity with the reply. One PromptDialog serves both the more-menu sheet and that
 * confirm dialog.
 */
package com.evdefen.club.View.my.integral;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Controller.view.ZzHorizontalProgressBar;
import com.evdefen.club.R;
import com.evdefen.club.View.my.order.ExchangeActivity;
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

public class ShoppingActivity extends AppCompatActivity implements View.OnClickListener{
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.user_image)
    ImageView user_image;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.jifen_shengyu)
    TextView jifen_shengyu;
    @BindView(R.id.pb)
    ZzHorizontalProgressBar pb;
    @BindView(R.id.gengduo)
    ImageView gengduo;
    @BindView(R.id.keyongjifen)
    TextView keyongjifen;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Replaced by a new list on every getData call and given to a new adapter, so one request's
     * results replace, not extend, what the list shows.
     */
    ArrayList<Map<String, Object>> data_list;
    /**
     * Created in onCreate before any click or request can use it; the more-menu sheet and the
     * adapter's exchange confirmation both show through this one instance.
     */
    PromptDialog promptDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in the content
        // view; every @BindView field stays null until bind returns, so initData and getData must
        // come after it.
        setContentView(R.layout.activity_shopping);
        StatusBarUtil.transparencyBar(this);
        ButterKnife.bind(this);
        promptDialog = new PromptDialog(this);
        initData();
        getData("1");
    }

    private void initData() {
        // The title gets this activity as listener too, but onClick has no case for its id, so a
        // tap on it falls through the switch and does nothing.
        tv_topTitle.setOnClickListener(this);
        iv_topLogout.setOnClickListener(this);
        gengduo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.gengduo:
                // The sheet has an empty title and lists a cancel button with no listener, then
                // three entries that each only start their activity, leaving this screen on the
                // back stack.
                PromptButton cancel = new PromptButton("取消", null);
                promptDialog.showAlertSheet("", true, cancel, new PromptButton("积分明细", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        startActivity(new Intent(ShoppingActivity.this,IntegralSubsidiaryActivity.class));
                    }
                }), new PromptButton("兑换记录", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        startActivity(new Intent(ShoppingActivity.this,ForRecordActivity.class));
                    }
                }), new PromptButton("我的卡券", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        startActivity(new Intent(ShoppingActivity.this,VoucherActivity.class));
                    }
                }));
                break;
            case R.id.iv_topLogout:
                finish();
                break;
        }
    }

    public void getData(String page){
        data_list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // Token and user id are read through SPUtils with "" as default, so without stored values
        // the request still goes out with empty strings.
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(this), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(this), "yhid", ""));
        map.put("PAGENUMBER",page);
        // The map becomes the JSON request body; new JSONObject(map) plus "" yields its string
        // form, with page sent as PAGENUMBER.
        HttpInfo info = HttpInfo.Builder().setUrl("https://api.shop.example/pub/wdzy/getDhspList").addParamJson(new JSONObject(map)+"").build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                try {
                    // Parsing fills the header first and the list last; a JSONException at any key
                    // stops the rest, so the header may be partly filled while the list keeps its
                    // previous adapter.
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    RequestOptions options = new RequestOptions();
                    // The avatar is disk-cached, rounded with radius 120 and margin 0, and sized
                    // to a 60dp square converted to pixels.
                    options.diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(
                                    new RoundedCornersTransformation(120, 0))
                            .override(DisplayUtil.dip2px(ShoppingActivity.this, 60), DisplayUtil.dip2px(ShoppingActivity.this, 60));
                    Glide.with(ShoppingActivity.this).load("https://api.shop.example/upload/"+jsonObject.getString("yhtx")).apply(options).into(user_image);
                    user_name.setText(jsonObject.getString("yhmc"));
                    // dqjl and ljjf feed both label and bar: with dqjl "30" and ljjf "100" the
                    // label reads "30/100", the bar gets progress 30 of max 100, and keyongjifen
                    // shows "30".
                    jifen_shengyu.setText(jsonObject.getString("dqjl")+"/"+jsonObject.getString("ljjf"));
                    pb.setProgress(Integer.parseInt(jsonObject.getString("dqjl")));
                    pb.setMax(Integer.parseInt(jsonObject.getString("ljjf")));
                    keyongjifen.setText(jsonObject.getString("dqjl"));
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // Every value is stored as a string, so the adapter can call toString on any
                    // of them; only spurl gets the upload base prefixed, turning "a.png" into a
                    // full image URL.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        Map<String, Object> row = new HashMap<>();
                        row.put("jlid",item.getString("jlid"));
                        row.put("lx",item.getString("lx"));
                        row.put("spjf",item.getString("spjf"));
                        row.put("spmc",item.getString("spmc"));
                        row.put("spms",item.getString("spms"));
                        row.put("spnr",item.getString("spnr"));
                        row.put("spsjsj",item.getString("spsjsj"));
                        row.put("spsl",item.getString("spsl"));
                        row.put("spurl","https://api.shop.example/upload/"+item.getString("spurl"));
                        row.put("spxjsj",item.getString("spxjsj"));

                        data_list.add(row);
                    }
                    // A new adapter is set on each success instead of notifying the old one,
                    // because data_list is a new object for each call.
                    listView.setAdapter(new BelongAdapter(ShoppingActivity.this,data_list));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves every view as it was and shows no message.
            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }
    /**
     * Non-static so its click handlers can start activities and reach promptDialog of the
     * enclosing ShoppingActivity; it reads rows by index from the list it was given.
     */
    public class BelongAdapter extends BaseAdapter {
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
            // The position doubles as the id, so ids change whenever the list is rebuilt.
            return arg0;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A row is inflated and its children looked up only once; later calls reuse the
            // ViewHolder kept in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.shopping_item, viewGroup, false);

                holder.title_image = (ImageView) convertView.findViewById(R.id.title_image);
                holder.title_name = (TextView) convertView.findViewById(R.id.title_name);
                holder.title_jf = (TextView) convertView.findViewById(R.id.title_jf);
                holder.button = (TextView) convertView.findViewById(R.id.button);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Item images use radius 10 instead of the avatar's 120, at the same 60dp square size.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(
                            new RoundedCornersTransformation(10, 0))
                    .override(DisplayUtil.dip2px(mcontext, 60), DisplayUtil.dip2px(mcontext, 60));
            Glide.with(mcontext).load(mList.get(i).get("spurl")).apply(options).into(holder.title_image);
            holder.title_name.setText(mList.get(i).get("spmc").toString());
            // spjf is shown with the 积分 suffix, so "200" becomes "200积分".
            holder.title_jf.setText(mList.get(i).get("spjf").toString()+"积分");
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // lx "0" opens MakeOrderActivity with jlid passed as spid. Any other value
                    // asks for confirmation first and then calls exchange.
                    if (mList.get(i).get("lx").toString().equals("0")){
                        Intent intent =new Intent(ShoppingActivity.this,MakeOrderActivity.class);
                        intent.putExtra("spid",mList.get(i).get("jlid").toString());
                        startActivity(intent);
                    }else {
                        // Only the confirm button runs exchange, with the jlid of position i; the
                        // cancel button's listener is empty.
                        PromptButton okBtn = new PromptButton("确定", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                exchange(mList.get(i).get("jlid").toString());
                            }
                        });
                        // The confirm button gets its own focus background and text colour; the
                        // cancel button keeps the dialog's defaults.
                        okBtn.setFocusBacColor(Color.parseColor("#FAFAD2"));
                        okBtn.setTextColor(Color.parseColor("#23626c"));
                        promptDialog.showWarnAlert("确定要兑换？", new PromptButton("取消", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {

                            }
                        }),okBtn);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the four child views of shopping_item so getView skips findViewById on recycled
         * rows.
         */
        private class ViewHolder {
            ImageView title_image;
            TextView title_name;
            TextView title_jf;
            TextView button;

        }

        /**
         * jlid is the row chosen in getView; the request sends it as JLID with DHSL fixed at "1",
         * plus the stored token and user id.
         */
        public void exchange(String jlid){
            Map<String, Object> map = new HashMap<>();
            map.put("TOKEN", SPUtils.get(Objects.requireNonNull(mcontext), "token", ""));
            map.put("YHID", SPUtils.get(Objects.requireNonNull(mcontext), "yhid", ""));
            map.put("JLID", jlid);
            map.put("DHSL","1");
            HttpInfo info = HttpInfo.Builder().setUrl("https://api.shop.example/pub/wdzy/dhfwsp").addParamJson(new JSONObject(map)+"").build();
            OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
                @Override
                public void onSuccess(HttpInfo info) throws IOException {
                    try {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // The server's msg is toasted first, then ExchangeActivity opens with
                        // spmc, dhm, gqsj and the prefixed spurl; if any of those keys is missing,
                        // the toast has shown but no screen opens.
                        Toast.makeText(mcontext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent =new Intent(ShoppingActivity.this, ExchangeActivity.class);
                        intent.putExtra("spmc",jsonObject.getString("spmc") );
                        intent.putExtra("dhm",jsonObject.getString("dhm") );
                        intent.putExtra("gqsj",jsonObject.getString("gqsj") );
                        intent.putExtra("spurl","https://api.shop.example/upload/"+jsonObject.getString("spurl") );
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Failures are ignored and the user sees no message.
                @Override
                public void onFailure(HttpInfo info) throws IOException {

                }
            });
        }
    }
}
