/*
 * Shows the signed-in user's orders that the server returns for a TYPE of "0", in a vertical list.
 * onCreateView binds the views, sets up the layout manager and calls getData. getData sends the
 * stored token and user id in an asynchronous JSON POST. A successful response's "list" array is
 * mapped element by element into OrderEntity objects, which a new OrderAdapter then displays.
 * After onDestroyView clears the bindings, a response that arrives late returns without touching
 * the view.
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

public class OrderWaitingPaymentFragment extends Fragment {
    /**
     * This field is assigned by ButterKnife.bind and nulled by unbind; the callback checks it for
     * null before using it.
     */
    @BindView(R.id.myOrder_recyclerView_waitingPayment)
    RecyclerView recyclerView;
    public Unbinder unbinder;
    /**
     * getData replaces this list on every call, and the adapter holds the same list object.
     */
    private List<OrderEntity> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_myorder_orderwaitingpayment, null);
        // initData uses recyclerView, so the bind call has to run first.
        unbinder = ButterKnife.bind(this, view);
        initData();
        getData();
        return view;
    }

    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Throws NullPointerException through requireNonNull when no activity is attached. A missing
     * stored token or yhid is sent as an empty string.
     */
    public void getData() {
        list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(getActivity()), "token", ""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(getActivity()), "yhid", ""));
        // The order type is fixed at the string "0"; the other request fields come from storage.
        map.put("TYPE", "0");
        JSONObject jsonObject = new JSONObject(map);
        String url = "https://api.club.example/pub/wdzy/getDdList";
        HttpInfo info = HttpInfo.Builder().setUrl(url).addParamJson(String.valueOf(jsonObject)).build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The view was unbound (onDestroyView) before this answer came.
                if (recyclerView == null) return;
                String body = info.getRetDetail();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // A body without a "list" array throws here, and the catch leaves the screen
                    // without an adapter. An empty array gives an adapter with zero rows.
                    JSONArray array = jsonObject.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String ddzt = object.getString("ddzt");
                        // These defaults remain when ddzt matches no case, so an unknown code
                        // shows an empty label and an empty button. Codes "3" and "5" also set an
                        // empty button.
                        String ddztResult = "";
                        String button = "";
                        // Map the order status code to its label and action button text
                        switch (ddzt) {
                            case "0":
                                ddztResult = "待支付";
                                button = "去支付";
                                break;
                            case "1":
                                ddztResult = "未使用";
                                button = "退款";
                                break;
                            case "2":
                                ddztResult = "已完成";
                                button = "写评论";
                                break;
                            case "3":
                                ddztResult = "已取消";
                                button = "";
                                break;
                            case "4":
                                ddztResult = "退款中";
                                button = "取消";
                                break;
                            case "5":
                                ddztResult = "已退款";
                                button = "";
                                break;
                        }
                        OrderEntity entity = new OrderEntity("https://api.club.example/upload/" + object.getString("jlbtx"), "https://api.club.example/upload/" + object.getString("hdfmt"), object.getString("jlbmc"), ddztResult, object.getString("hdzt"), object.getString("hdkssj"), object.getString("xdsj"), object.getString("fkje"), button, object.getString("ddid"));
                        list.add(entity);
                    }
                    // The adapter is built only after the loop finishes. getActivity is null if
                    // the fragment was detached before the response arrived.
                    OrderAdapter adapter = new OrderAdapter(getContext(), list, getActivity());
                    recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    // The exception is only printed, and the RecyclerView keeps no adapter.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }
}
