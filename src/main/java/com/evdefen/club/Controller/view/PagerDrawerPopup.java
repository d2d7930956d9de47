/*
 * A side drawer that lists the car series of one brand. onCreate sets the brand name as the title
 * and attaches an adapter over the still empty names list. It then posts the token and brand id as
 * JSON. On success, each series_name in the data array is appended to names and the list is
 * refreshed. Tapping a row posts the brand name and series, joined by a space, as a String event.
 * It then dismisses the drawer and finishes the hosting activity. The names list is shared between
 * the network callback and the adapter, which reads its size and entries.
 */
package com.evdefen.club.Controller.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.R;
import com.lxj.xpopup.core.DrawerPopupView;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 品牌的车系抽屉（从右侧滑出）。
 * Loads the series of one brand from the car database (cxk). A tap on a series posts
 * "brand series" as a String on EventBus and closes the popup and the brand screen.
 */
public class PagerDrawerPopup extends DrawerPopupView {
    private final String brandId;
    private final String brandName;
    /**
     * Only the request in onCreate fills this, so the drawer shows no rows until a response
     * arrives.
     */
    private final List<String> names = new ArrayList<>();

    public PagerDrawerPopup(@NonNull Context context, String brandId, String brandName) {
        super(context);
        this.brandId = brandId;
        this.brandName = brandName;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pager_drawer_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.drawer_title)).setText(brandName);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.drawer_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final SeriesAdapter adapter = new SeriesAdapter();
        recyclerView.setAdapter(adapter);

        Map<String, Object> params = new HashMap<>();
        // The stored token is sent, with an empty string as the default, alongside the brand id.
        params.put("TOKEN", SPUtils.get(getContext(), "token", ""));
        params.put("ID", brandId);
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder()
                        .setUrl("https://app.example/pub/cxk/getEjCxkList")
                        .addParamJson(String.valueOf(new JSONObject(params)))
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            // A response without a data array, or an entry without series_name,
                            // throws JSONException. Names added before the failure are kept.
                            JSONArray data = new JSONObject(info.getRetDetail()).getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                names.add(data.getJSONObject(i).getString("series_name"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after a parse error too, so whatever was added before the
                        // error is still shown.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });
    }

    private class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The root of item_area serves directly as the row, and onBindViewHolder casts it to
            // TextView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_area, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(names.get(position));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than taken from the bind call, so
                    // the name matches the row now under the finger. For example, brand "A" and
                    // series "B" post "A B".
                    EventBus.getDefault().post(brandName + " " + names.get(holder.getAdapterPosition()));
                    dismiss();
                    ((Activity) getContext()).finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }
}
