/*
 * Shows the orders that the server lists for TYPE "2" in a vertical RecyclerView. onCreateView
 * inflates the view, binds the list, gives it a layout manager and fires the request. The callback
 * later converts each JSON order into an OrderEntity and hands the whole list to a new
 * OrderAdapter. onDestroyView unbinds, and the callback checks for that before it uses the view.
 */
package com.evdefen.club.View.my.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单页面   #已完成#
 */
public class OrderCompleteFragment extends Fragment {
    /**
     * This page uses the same id and layout as the unused-orders page; only the request type
     * differs.
     */
    @BindView(R.id.myOrder_recyclerView_complete)
    RecyclerView recyclerView;
    public Unbinder unbinder;
    private List<OrderEntity> list;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_myorder_ordercomplete, null);
        unbinder= ButterKnife.bind(this,view);
        // initData must follow bind, because it sets the layout manager on the bound recyclerView.
        initData();
        getData();
        return view;
    }
    private void initData() {
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets recyclerView to null, the condition the callback tests.
        unbinder.unbind();
    }
    public void getData(){
         // A new list for each call keeps the results of an earlier request out of this one.
         list = new ArrayList<>();
        Map<String,Object> map=new HashMap<>();
        // This throws if the fragment has been detached from its activity; both ids are read
        // through SPUtils with a default argument.
        map.put("TOKEN",SPUtils.get(Objects.requireNonNull(getActivity()), "token", ""));
        map.put("YHID",SPUtils.get(Objects.requireNonNull(getActivity()),"yhid",""));
        map.put("TYPE","2");
        // The body is the map as JSON, sent asynchronously, so no result is returned at this
        // point.
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl("https://api.example/pub/wdzy/getDdList").addParamJson(String.valueOf(new JSONObject(map))).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The view was unbound (onDestroyView) before this answer came.
                if (recyclerView == null) return;
                String retDetail=info.getRetDetail();
                try {
                    JSONObject reader=new JSONObject(retDetail);
                    // A missing "list" array, or a missing key in any order, throws JSONException
                    // and abandons the whole answer. No adapter is set, so even the orders read
                    // before the failure stay hidden.
                    JSONArray array=reader.getJSONArray("list");
                    for(int i=0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);
                        OrderEntity orderEntity=null;
                        String ddzt=object.getString("ddzt");
                        String dis="";
                        String button="";
                        // Example: ddzt "2" gives label 已完成 and button 写评论. Codes "3" and "5" have
                        // no button, and any other code leaves both label and button empty.
                        switch (ddzt){
                            case "0":
                                dis="待支付";
                                button="去支付";
                                break;
                            case "1":
                                dis="未使用";
                                button="退款";
                                break;
                            case "2":
                                dis="已完成";
                                button="写评论";
                                break;
                            case "3":
                                dis="已取消";
                                button="";
                                break;
                            case "4":
                                dis="退款中";
                                button="取消";
                                break;
                            case "5":
                                dis="已退款";
                                button="";
                                break;
                            default:
                                break;
                        }
                        // The image names in the answer are relative, so the upload prefix is
                        // added to both.
                        orderEntity=new OrderEntity("https://api.example/upload/"+object.getString("jlbtx"), "https://api.example/upload/"+object.getString("hdfmt"),
                                object.getString("jlbmc"),
                                dis,object.getString("hdzt"),object.getString("hdkssj"),
                                object.getString("xdsj"),object.getString("fkje"),button,object.getString("ddid"));
                        list.add(orderEntity);
                    }
                    OrderAdapter adapter=new OrderAdapter(getContext(),list,getActivity());
                    // Each successful answer installs a fresh adapter in place of the previous
                    // one.
                    recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the page stays empty without any message.
            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }
}
