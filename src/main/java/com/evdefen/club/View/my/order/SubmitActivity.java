/*
 * Shows the order form for an activity, lets the user pick travellers through a selection dialog,
 * keeps a running price from each traveller's rylx, and posts the order before opening the payment
 * screen. Trip details and prices arrive as Intent extras, read in initView and initData after
 * ButterKnife has bound the layout fields. The traveller list, its adapter, the list view, the
 * count and money labels, the prices and the prompt dialog sit in static fields, so the static
 * CX_BelongAdapter's delete handler can edit the same list and labels the activity shows.
 * Submitting checks that travellers, name and phone are present, asks for confirmation, then calls
 * setData, whose server reply gives the order id passed on to PayActivity.
 */
package com.evdefen.club.View.my.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Controller.view.DialogGetHeadPicture;
import com.evdefen.club.R;
import com.evdefen.club.View.activity.PayActivity;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitActivity extends AppCompatActivity {
    @BindView(R.id.TV_cxpj)
    TextView TV_cxpj;
    @BindView(R.id.TV_cylx)
    TextView TV_cylx;
    @BindView(R.id.TV_cyrq)
    TextView TV_cyrq;
    @BindView(R.id.TV_cysj)
    TextView TV_cysj;
    @BindView(R.id.add_user)
    LinearLayout add_user;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    /**
     * Read by the static adapter's delete handler, so they hold the views of the most recently
     * created activity.
     */
    static TextView money, tv3;
    /**
     * Replaced as a whole on each dialog choice; the adapter is built on this same list object, so
     * removals here show in the list view.
     */
    static ArrayList<Map<String, Object>> cxList;//出行人列表
    static CX_BelongAdapter CX_adapter;//出行人adapter
    static ListView CX_listView;//出行人listView
    ArrayList<Map<String, Object>> mList;//儿童、成人list
    /**
     * Filled by setData just before the order is posted.
     */
    static int adult, children;
    static PromptDialog promptDialog;
    /**
     * Selects which price line initData shows and is handed to the traveller dialog.
     */
    static String cyrqid;//出行lx
    /**
     * Kept as a string and parsed to int each time the total is recomputed.
     */
    static String crfy;//成人费用
    static String etfy;//儿童费用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit);
        StatusBarUtil.transparencyBar(this);
        // Must run before initView and initData, which use the bound views.
        ButterKnife.bind(this);
        // Read before initData because its switch needs the value.
        cyrqid = getIntent().getStringExtra("cyrqid");
        promptDialog = new PromptDialog(this);
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        initData();
    }

    private void initData() {
        mList = new ArrayList<>();
        cxList = new ArrayList<>();
        // Values "1" and "2" show only the adult price; "3" also shows the per-person child price;
        // any other value leaves the text unchanged.
        switch (cyrqid){
            case "1":
                TV_cxpj.setText("成人票: ￥" + getIntent().getStringExtra("fy"));
                break;
            case "2":
                TV_cxpj.setText("成人票: ￥" + getIntent().getStringExtra("fy"));
                break;
            case "3":
                TV_cxpj.setText("成人票: ￥" + getIntent().getStringExtra("fy") + "      儿童票: ￥" + getIntent().getStringExtra("etfy") + "/人");
                break;
            default:
                break;
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks submission with a toast until at least one traveller is chosen and both
                // contact fields are non-empty.
                if(cxList.size() == 0 || name.getText().toString().length() == 0 || phone.getText().toString().length() == 0){
                    Toast.makeText(SubmitActivity.this, "请完善信息后提交订单！", Toast.LENGTH_SHORT).show();
                }else {
                    PromptButton cancel = new PromptButton("取消", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton promptButton) {
                        }
                    });
                    // Only confirming posts the order; cancel just closes the dialog.
                    PromptButton okBn = new PromptButton("确定", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton promptButton) {
                            setData();
                        }
                    });
                    okBn.setFocusBacColor(Color.parseColor("#FAFAD2"));
                    okBn.setTextColor(Color.parseColor("#23626c"));
                    promptDialog.showWarnAlert("确定要提交订单？", cancel, okBn);
                }
            }
        });
    }

    private void initView() {
        CX_listView = findViewById(R.id.CX_listView);
        tv3 = findViewById(R.id.tv3);
        money = findViewById(R.id.money);
        // Extras read here are cylx, crfy, etfy, cyrq, hdkssj and hdzt; the fy extra is read later
        // in initData.
        TV_cylx.setText(getIntent().getStringExtra("cylx"));
        crfy = getIntent().getStringExtra("crfy");
        etfy = getIntent().getStringExtra("etfy");
        TV_cyrq.setText(getIntent().getStringExtra("cyrq"));
        TV_cysj.setText(getIntent().getStringExtra("hdkssj"));
        title_name.setText(getIntent().getStringExtra("hdzt"));
        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        add_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives cyrqid and reports the chosen travellers through
                // onPeopleChosen.
                new DialogGetHeadPicture(SubmitActivity.this, cyrqid) {
                    @Override
                    public void onPeopleChosen(ArrayList<Map<String, Object>> list) {
                        // The previous selection is replaced, not merged, and a fresh adapter is
                        // bound to the new list.
                        cxList = new ArrayList<>();
                        cxList.addAll(list);
                        CX_adapter = new CX_BelongAdapter(SubmitActivity.this, cxList);
                        CX_listView.setAdapter(CX_adapter);
                        // Resized after the adapter is set, since the height is measured from the
                        // adapter's rows.
                        setListViewHeightBasedOnChildren(CX_listView);
                        tv3.setText(cxList.size() + "位");
                        // Total from rylx: "0" adds crfy, "1" adds etfy, "2" adds nothing; e.g.
                        // crfy "80", etfy "40" and travellers of rylx 0, 1 and 2 give 80 + 40 + 0
                        // = 120, shown as "120".
                        int sum = 0;
                        for (int i = 0; i < cxList.size(); i++) {
                            switch (cxList.get(i).get("rylx").toString()) {
                                case "0":
                                    sum += Integer.parseInt(crfy);
                                    break;
                                case "1":
                                    sum += Integer.parseInt(etfy);
                                    break;
                                case "2":
                                    break;
                            }
                        }
                        money.setText(sum + "");
                    }
                }.show();
            }
        });
    }

    //自定义适配器
    public static class CX_BelongAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<Map<String, Object>> mList;
        private int etvWidth;
        Context mContext;
        /**
         * Keeps the list reference it is given, so removals from the static cxList passed in are
         * seen after notifyDataSetChanged.
         */
        public CX_BelongAdapter(Context context, ArrayList<Map<String, Object>> data) {
            mList = data;
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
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

        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;
            final int[] etMinWidth = {0, 0};
            // Inflates a row and caches its three views in a ViewHolder only when no recycled row
            // is offered; otherwise reuses the holder stored in the tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = mInflater.inflate(R.layout.submit_cxlv_item, parent, false);
                vh.name = convertView.findViewById(R.id.name);
                vh.id = convertView.findViewById(R.id.id);
                vh.delete = convertView.findViewById(R.id.delete);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Each traveller map must hold name and card entries, shown as the row's two texts.
            vh.name.setText(mList.get(position).get("name").toString());
            vh.id.setText(mList.get(position).get("card").toString());
            // The listener is set again on every bind, so a recycled row deletes its current
            // position, not the one it was first made for.
            vh.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PromptButton cancel = new PromptButton("取消", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton promptButton) {
                        }
                    });
                    PromptButton okBn = new PromptButton("确定", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton promptButton) {
                            // Removes from the static cxList, which is the adapter's own list,
                            // then refreshes the rows, the height, the count and the total the
                            // same way onPeopleChosen does.
                            cxList.remove(position);
                            CX_adapter.notifyDataSetChanged();
                            setListViewHeightBasedOnChildren(CX_listView);
                            tv3.setText(cxList.size() + "位");
                            int sum =0;
                            for (int i = 0; i < cxList.size(); i++) {
                                switch (cxList.get(i).get("rylx").toString()) {
                                    case "0":
                                        sum+=Integer.parseInt(crfy);
                                        break;
                                    case "1":
                                        sum+=Integer.parseInt(etfy);
                                        break;
                                    case "2":
                                        break;
                                }
                            }
                            money.setText(sum + "");
                        }
                    });
                    okBn.setFocusBacColor(Color.parseColor("#FAFAD2"));
                    okBn.setTextColor(Color.parseColor("#23626c"));
                    // Uses the activity's static dialog, since the static adapter holds no
                    // reference of its own to it.
                    promptDialog.showWarnAlert("确定要删除游客？", cancel, okBn);
                }
            });
            return convertView;
        }

        private static class ViewHolder {
            TextView name, id;
            ImageView delete;
        }
    }
    //动态设置listview高度
    public static void setListViewHeightBasedOnChildren(ListView mListView) {
        if (mListView == null) return;

        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built fresh with no recycled view and measured unconstrained.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, mListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // Dividers fall only between rows; e.g. three rows of 100 px with a 2 px divider give 300
        // + 2 × 2 = 304.
        params.height = totalHeight + (mListView.getDividerHeight() * (listAdapter.getCount() - 1));
        mListView.setLayoutParams(params);
    }
    /**
     * Builds the order body from stored login data, traveller counts, the shown total, the
     * traveller maps, the activity id and the contact fields, then posts it as JSON.
     */
    public void setData() {
        final Map<String, Object> mapData = new HashMap<>();
        // Token and user id come from shared preferences with an empty-string default.
        mapData.put("TOKEN", SPUtils.get(Objects.requireNonNull(SubmitActivity.this), "token", ""));
        mapData.put("YHID", SPUtils.get(Objects.requireNonNull(SubmitActivity.this), "yhid", ""));
        // Adults are the travellers of rylx "0"; children those of "1" and "2".
        adult = 0;
        children = 0;
        for (Map<String, Object> cx : cxList) if (cx.get("rylx").toString().equals("0")) adult++; else children++;
        mapData.put("CRRS", adult);
        mapData.put("ETRS", children);
        // Both amount fields take the total shown on screen, so that label must be current before
        // submission.
        mapData.put("FKJE", money.getText().toString().trim());
        mapData.put("YFJE", money.getText().toString().trim());
        // The traveller maps are sent as they came from the dialog.
        mapData.put("CXR", cxList);//出行人
        mapData.put("HDID", getIntent().getStringExtra("hdid"));//活动id
        mapData.put("NAME", name.getText().toString().trim());//姓名
        mapData.put("LXDH", phone.getText().toString());//联系电话
        // Asynchronous; this method returns before the reply arrives.
        OkHttpUtil.getDefault(SubmitActivity.this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club-api.example/pub/ddxx/tjdd")
                        .addParamJson(String.valueOf(new JSONObject(mapData)))
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            // Reads ddid from the reply; if it is missing or the body is not JSON,
                            // the exception is printed and the user stays on this screen.
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            String ddid = jsonObject.getString("ddid");
                            Intent intent = new Intent(SubmitActivity.this, PayActivity.class);//支付页面
                            intent.putExtra("ddid", ddid);
                            intent.putExtra("money", money.getText().toString().trim());
                            startActivity(intent);
                            // Finishing removes the order form from the back stack, so going back
                            // from payment does not return here.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
}
