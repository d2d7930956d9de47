/*
 * Lists the user's shipping addresses and hands one back to the screen that asked for it. getData
 * posts token and yhid to the getMyAddreList endpoint, turns each "list" entry into a map of six
 * string fields, and shows name, address and phone per row through the static BelongAdapter.
 * Tapping a row packs phone, pname, address and jlid into an intent, sets result code 100 and
 * finishes, which is what MakeOrderActivity.onActivityResult expects. The save button opens
 * ActivityAddress, and onRestart reloads the list when the user comes back.
 */
package com.evdefen.club.View.my.integral;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShippingActivity extends AppCompatActivity implements View.OnClickListener{
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.save)
    LinearLayout save;
    /**
     * The row-click handler indexes this field by position, so it relies on this list matching the
     * one the adapter is showing.
     */
    private ArrayList<Map<String, Object>> data_list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shipping);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getData(); // back from ActivityAddress: the list shows the address just added
    }

    private void initView() {
        iv_topLogout.setOnClickListener(this);
        save.setOnClickListener(this);
        tv_topTitle.setText("我的收货地址");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MyShippingActivity.this, MakeOrderActivity.class);
                // Each value is turned into text with toString. All four keys are filled by
                // getData, and a null value would throw here.
                intent.putExtra("phone" , data_list.get(position).get("phone").toString());
                intent.putExtra("pname" , data_list.get(position).get("pname").toString());
                intent.putExtra("address" , data_list.get(position).get("address").toString());
                intent.putExtra("jlid" , data_list.get(position).get("jlid").toString());
                   // 100 matches ADDRESS_CODE in MakeOrderActivity. The result goes to whichever
                   // activity started this one for a result; the MakeOrderActivity target class of
                   // the intent has no effect on delivery.
                   setResult(100, intent);
                finish();

            }
        });
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_topLogout:
                finish();
                break;
            case R.id.save:
                Intent intent=new Intent(this,ActivityAddress.class);
                // Passes "address" as "1" to ActivityAddress; how that value is used is decided in
                // ActivityAddress.
                intent.putExtra("address","1");
                // Started without a result. The new address reaches this list through the reload
                // in onRestart.
                startActivity(intent);
                break;
        }
    }
    public void getData() {
        data_list = new ArrayList<>();
        Map<String, Object> bodyMaps = new HashMap<>();
        bodyMaps.put("TOKEN", SPUtils.get(Objects.requireNonNull(this),"token",""));
        bodyMaps.put("YHID", SPUtils.get(Objects.requireNonNull(this),"yhid",""));
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://club.example/pub/wdzy/getMyAddreList")
                        .addParamJson(String.valueOf(new JSONObject(bodyMaps)))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject obj = new JSONObject(info.getRetDetail());
                            JSONArray list = obj.getJSONArray("list");
                            // For example, two addresses in the array yield two maps and two rows,
                            // in server order.
                            for(int i=0;i<list.length();i++) {
                                JSONObject one = list.getJSONObject(i);
                                Map<String,Object> map=new HashMap<>();
                                map.put("address", one.getString("address"));
                                map.put("jlid", one.getString("jlid"));
                                map.put("phone", one.getString("phone"));
                                map.put("pname", one.getString("pname"));
                                // yhid and provinces are stored, but neither the adapter nor the
                                // row click reads them.
                                map.put("yhid", one.getString("yhid"));
                                map.put("provinces", one.getString("provinces"));
                                data_list.add(map);
                            }
                            // Each reload installs a new adapter over the new list, replacing the
                            // previous one.
                            listView.setAdapter(new BelongAdapter(MyShippingActivity.this,data_list));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
    /**
     * Static, so it keeps no hidden reference to the activity; only the context passed in is held.
     */
    public static class BelongAdapter extends BaseAdapter {

        private ArrayList<Map<String, Object>> mList;
        private LayoutInflater mInflater;
        Context mcontext;
        private int etvWidth;

        private  SparseArray<Integer> mPositionsAndStates = new SparseArray<>();

        public BelongAdapter(Context context, ArrayList<Map<String, Object>> list) {
            mList = list;
            mInflater = LayoutInflater.from(context);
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A view is inflated and its three TextViews are cached in a ViewHolder tag only when
            // no recycled view is offered. pname, address and phone must be non-null in every map,
            // or toString throws.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.shipping_item, parent,
                        false);
                holder.title_name = convertView.findViewById(R.id.title_name);
                holder.title_context = convertView.findViewById(R.id.title_context);
                holder.title_phone = convertView.findViewById(R.id.title_phone);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title_name.setText(mList.get(position).get("pname").toString());
            holder.title_context.setText(mList.get(position).get("address").toString());
            holder.title_phone.setText(mList.get(position).get("phone").toString());
            return convertView;
        }

        private  static class ViewHolder {
            TextView title_name;
            TextView title_phone;
            TextView title_context;
        }
    }
}
