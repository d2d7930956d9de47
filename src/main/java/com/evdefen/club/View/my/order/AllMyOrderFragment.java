/*
 * Lists the user's orders in a vertical RecyclerView and lets the user cancel one. onCreateView
 * binds the views and calls initData, which sets the layout manager, creates the prompt dialog and
 * calls getData. getData posts the token and user id, turns each JSON entry into an OrderEntity
 * and sets a new OrderAdapter. Clicking an item wires its status text to a confirm dialog, whose
 * confirm button calls Setdd with the order id from list; Setdd posts the cancel and, on success,
 * calls getData again. The list field is shared between the answer handler that fills it and the
 * click handlers that read it.
 */
package com.evdefen.club.View.my.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdefen.club.Controller.Adapter.OrderAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Model.entity.Entity.OrderEntity;
import com.evdefen.club.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllMyOrderFragment extends Fragment {


    /**
     * Set by ButterKnife in onCreateView and set back to null by unbind in onDestroyView, which is
     * why the request callback checks it.
     */
    @BindView(R.id.myOrder_recyclerView_all)
    RecyclerView recyclerView;
    private List<OrderEntity> list;
    public Unbinder unbinder;
    /**
     * Created in initData before getData, so it exists by the time any click handler shows it.
     */
    PromptDialog promptDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_allmyorder,container,false);
        // The Unbinder is kept so onDestroyView can release these bindings; binding must come
        // before initData, which uses recyclerView.
        unbinder= ButterKnife.bind(this,view);
        initData();
        return view;
    }

    private void initData() {
        LinearLayoutManager layoutmanager=new LinearLayoutManager(getContext());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutmanager);
        promptDialog = new PromptDialog(getActivity());
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Requests the order list and rebuilds the adapter from the answer; it runs on start and again
     * after each successful cancel.
     */
    public void getData(){

        String url = "https://api.example/pub/wdzy/getDdList";

        Map<String, Object> map = new HashMap<>();

        // requireNonNull throws NullPointerException if the fragment has no activity; a missing
        // saved token or user id is sent as an empty string.
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(getActivity()), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(getActivity()), "yhid", ""));
        map.put("TYPE","4");

        // The parameter map is turned into one JSON object whose text becomes the request body.
        HttpInfo info = HttpInfo.Builder().setUrl(url).addParamJson(String.valueOf(new JSONObject(map))).build();


        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The view was unbound (onDestroyView) before this answer came.
                if (recyclerView == null) return;
                String result = info.getRetDetail();
                try {
                    JSONObject response = new JSONObject(result);
                    // A non-JSON body or a missing "list" key throws JSONException, caught below,
                    // so the previous adapter stays on screen.
                    JSONArray jsonArray = response.getJSONArray("list");
                    // A fresh list for every answer, so a reload replaces the shown orders instead
                    // of appending to them; until it comes, list holds the orders shown.
                    list=new ArrayList<OrderEntity>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject dataList = jsonArray.getJSONObject(i);

                        // Both labels stay empty for a ddzt outside "0" to "5"; for example, "6"
                        // yields an OrderEntity with no status text and no button text.
                        String status = "";
                        String button = "";
                        switch (dataList.getString("ddzt")) {
                            case "0":
                                status = "待支付";
                                button = "去支付";
                                break;
                            case "1":
                                status = "未使用";
                                button = "退款";
                                break;
                            case "2":
                                status = "已完成";
                                button = "写评论";
                                break;
                            case "3":
                                status = "已取消";
                                button = "";
                                break;
                            case "4":
                                status = "退款中";
                                button = "取消";
                                break;
                            case "5":
                                status = "已退款";
                                button = "";
                                break;
                        }


                        // The two image names are appended to the upload base URL. getString
                        // throws if any of these keys is missing, which ends the loop before a new
                        // adapter is set.
                        OrderEntity entity = new OrderEntity("https://api.example/upload/" + dataList.getString("jlbtx"), "https://api.example/upload/" + dataList.getString("hdfmt"), dataList.getString("jlbmc"), status, dataList.getString("hdzt"), dataList.getString("hdkssj"), dataList.getString("xdsj"), dataList.getString("fkje"), button, dataList.getString("ddid"));
                        list.add(entity);
                    }

                    // Each answer gets a new adapter over the new list rather than an update of
                    // the old one.
                    OrderAdapter adapter = new OrderAdapter(getContext(), list,getActivity());
                    recyclerView.setAdapter(adapter);
                    // Position i indexes list as it was when this adapter was built.
                    adapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(View v, final int i) {
                            // The cancel prompt is attached to the status text only when the item
                            // is clicked; a later click sets a fresh listener in place of the old
                            // one.
                            TextView tvs=v.findViewById(R.id.item_order_textView_status1);
                            tvs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Its listener is empty, so choosing it cancels nothing.
                                    PromptButton cancel = new PromptButton("取消", new PromptButtonListener() {
                                        @Override
                                        public void onClick(PromptButton button) {

                                        }
                                    });
                                    PromptButton confirm = new PromptButton("确定", new PromptButtonListener() {
                                        @Override
                                        public void onClick(PromptButton button) {
                                            // The order id is looked up in list by adapter
                                            // position. Setdd reloads the list once answered.
                                            Setdd(list.get(i).getDdid());
                                        }
                                    });
                                    confirm.setFocusBacColor(Color.parseColor("#FAFAD2"));
                                    confirm.setTextColor(Color.parseColor("#23626c"));
                                    // The alert shows the question with the two buttons; only
                                    // confirm triggers a request.
                                    promptDialog.showWarnAlert("是否取消订单？", cancel, confirm);

                                }
                            });
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            // A failed request leaves the shown orders unchanged and shows no message.
            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }
    /**
     * Sends a cancel request for one order id. The response's "msg" text is shown whether the call
     * succeeds or fails; a successful call then reloads the list, so the order shows its new status.
     */
    public void Setdd(String ddid){
        String url="https://api.example/pub/ddxx/qxdd";
        Map<String,Object> map=new HashMap<>();
        // DDID is the id taken from list at the clicked position.
        map.put("DDID",ddid);
        // Only the token is sent here, without the user id that getData adds.
        map.put("TOKEN",SPUtils.get(getContext(), "token", ""));
        HttpInfo info=HttpInfo.Builder().setUrl(url).addParamJson(String.valueOf(new JSONObject(map))).build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
               // The fragment was detached before this answer came.
               if (!isAdded()) return;
               try {
                   JSONObject jsonObject=new JSONObject(info.getRetDetail());
                   // If the body is not JSON or lacks "msg", no toast appears and the exception is
                   // only logged.
                   Toast.makeText(getContext(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
               } catch (JSONException e) {
                   e.printStackTrace();
               }
               // The reload runs even when the message could not be parsed, as long as the request
               // itself succeeded.
               getData();
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Unlike onSuccess, a failure only shows the message and does not reload.
                if (!isAdded()) return;
                try {
                    JSONObject jsonObject=new JSONObject(info.getRetDetail());
                    Toast.makeText(getContext(),jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
