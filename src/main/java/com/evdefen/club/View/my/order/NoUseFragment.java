/*
 * Shows the orders that the server lists for TYPE "1" in a vertical RecyclerView. onCreateView
 * inflates the layout, binds the list view, sets its layout manager and starts the request. The
 * answer arrives later in the callback, which turns each JSON order into an OrderEntity and shows
 * the whole list through a new OrderAdapter. onDestroyView unbinds the views, and the callback
 * checks for that before it touches the view.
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
 * 我的订单页面   #未使用#
 */
public class NoUseFragment extends Fragment {
    /**
     * The id and the layout are the same ones the completed-orders page uses.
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
        // The order matters: initData needs recyclerView, which exists only after bind.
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
        // Unbinding sets recyclerView to null, which is what the callback tests.
        unbinder.unbind();
    }
    public void getData(){
        // Each call starts a fresh list, so a repeated request does not add to earlier results.
        list = new ArrayList<>();
        Map<String,Object> map=new HashMap<>();
        // requireNonNull throws if the fragment is not attached to an activity; the token and the
        // user id are read through SPUtils with a default argument.
        map.put("TOKEN",SPUtils.get(Objects.requireNonNull(getActivity()), "token", ""));
        map.put("YHID",SPUtils.get(Objects.requireNonNull(getActivity()),"yhid",""));
        // This value is the only part of the request that differs from the completed page, which
        // sends "2".
        map.put("TYPE","1");
        // The map becomes a JSON body that is posted without blocking, and the result comes back
        // only through the callback below.
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl("https://api.example/pub/wdzy/getDdList").addParamJson(String.valueOf(new JSONObject(map))).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The view was unbound (onDestroyView) before this answer came.
                if (recyclerView == null) return;
                String retDetail=info.getRetDetail();
                try {
                    JSONObject reader=new JSONObject(retDetail);
                    // If the answer has no "list" array, or any order lacks one of the keys read
                    // below, a JSONException jumps to the catch. No adapter is then set, so even
                    // the orders parsed before the bad one are not shown.
                    JSONArray array=reader.getJSONArray("list");
                    for(int i=0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);
                        OrderEntity orderEntity=null;
                        String ddzt=object.getString("ddzt");
                        String dis="";
                        String button="";
                        // The status code maps to a label and a button text. For example, "4"
                        // gives 退款中 with button 取消, codes "3" and "5" get no button, and unknown
                        // codes leave both empty.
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
                        // The two image names in the answer are joined to the upload prefix to
                        // form full URLs.
                        orderEntity=new OrderEntity("https://api.example/upload/"+object.getString("jlbtx"), "https://api.example/upload/"+object.getString("hdfmt"),
                                object.getString("jlbmc"),
                                dis,object.getString("hdzt"),object.getString("hdkssj"),
                                object.getString("xdsj"),object.getString("fkje"),button,object.getString("ddid"));
                        list.add(orderEntity);
                    }
                    OrderAdapter adapter=new OrderAdapter(getContext(),list,getActivity());
                    // A new adapter replaces any earlier one on each successful answer.
                    recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure no adapter is set, so the page stays blank with no message.
            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }
}
