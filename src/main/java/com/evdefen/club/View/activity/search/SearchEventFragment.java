/*
 * Shows event search results in a ListView. When the view is created it posts page "1" of the
 * search, with the token, yhid and the "inputContent" argument, as a JSON body. Each "hdlist"
 * entry becomes a map of selected fields, with the image path prefixed by the upload base URL. The
 * inner BelongAdapter then draws every map as a row holding a title, a time and a rounded-corner
 * image loaded by Glide. The adapter is attached after parsing whether parsing finished or not, so
 * a bad entry shortens the list instead of blanking it.
 */
package com.evdefen.club.View.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchEventFragment extends Fragment {
    @BindView(R.id.listView)
    ListView listView;
    View viewContent;

    /**
     * Rows as maps keyed by the response field names. A new list is made on each request and
     * handed to the adapter by reference.
     */
    ArrayList<Map<String,Object>> list;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewContent = inflater.inflate(R.layout.fragment_search_event,container,false);
        // Must bind before initData because the response callback sets the adapter on listView.
        ButterKnife.bind(this,viewContent);
        initView();
        initData("1");
        return viewContent;
    }

    private void initData(String pageNumber) {
        list = new ArrayList<>();
        Map<String,Object> map = new HashMap<>();
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(getContext()),"token",""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(getContext()),"yhid",""));
        // Requires fragment arguments; if getArguments() returns null, this line throws.
        map.put("SEARCHSTR", getArguments().getString("inputContent"));
        map.put("PAGENUMBER", pageNumber);
        JSONObject json = new JSONObject(map);
        OkHttpUtil.getDefault(this).doPostAsync(HttpInfo.Builder().setUrl("https://api.example/pub/search/searchHd")
                        .addParamJson(String.valueOf(json))
                        .build(),
                new Callback() {
                    // Failures are ignored, and the list stays without an adapter.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        String resultJson = info.getRetDetail();
                        try {
                            JSONObject jsonObject = new JSONObject(resultJson);
                            JSONArray jsonArray = jsonObject.getJSONArray("hdlist");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject newsObj = jsonArray.getJSONObject(i);
                                // This per-row map shadows the request map of the same name in the
                                // enclosing method.
                                Map<String, Object> map = new HashMap<>();

                                // Only furl gets the base-URL prefix. hdid and zt are stored, but
                                // the adapter below reads only hdzt, hdjssj and furl.
                                map.put("furl", "https://api.example/upload/" + newsObj.getString("furl"));
                                map.put("hdid", newsObj.getString("hdid"));
                                map.put("hdzt", newsObj.getString("hdzt"));
                                map.put("hdjssj", newsObj.getString("hdjssj"));
                                map.put("zt", newsObj.getString("zt"));

                                list.add(map);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try/catch, so on a JSONException the list keeps the
                        // entries parsed before the error. For example, if the third entry lacks
                        // "zt", the first two rows still show.
                        BelongAdapter adapter = new BelongAdapter((SearchEventFragment.this.getActivity()), list);
                        listView.setAdapter(adapter);
                    }
               });
    }

    private void initView() {
    }


    /**
     * A BaseAdapter over the map list that reuses row views by keeping a ViewHolder in each row's
     * tag.
     */
    public class BelongAdapter extends BaseAdapter {
        private int etvWidth;
        private SparseArray<Integer> mPositionsAndStates = new SparseArray<Integer>();

        private ArrayList<Map<String,Object>> mList;
        private LayoutInflater mInflater;
        Context mcontext;

        public BelongAdapter(Context context, ArrayList<Map<String,Object>> list) {
            // Keeps the caller's list instead of a copy, so row count and content follow that
            // list.
            this.mList = list;
            mInflater = LayoutInflater.from(context);
            mcontext = context;
        }

        public int getCount() {
            return mList.size();
        }

        public Object getItem(int position) {
            return mList.get(position);
        }

        public long getItemId(int position) {
            // Row positions double as ids, so ids are not stable if the list changes.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // On a new row it inflates the layout and looks up the child views once, then caches
            // them in the tag. A recycled row only reads the cached holder back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.search_activity, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // toString() would throw on a missing key. Every map built in initData has hdzt,
            // hdjssj and furl.
            holder.title.setText(mList.get(position).get("hdzt").toString());
            holder.time.setText(mList.get(position).get("hdjssj").toString());
            RequestOptions options =  new RequestOptions();
            // Caches both the source and the transformed image on disk, and rounds the corners
            // with radius 10 and margin 0.
            options.diskCacheStrategy(DiskCacheStrategy.ALL).transform(new RoundedCornersTransformation(10,0));
            // Loading into a recycled ImageView replaces any earlier request Glide had for that
            // view.
            Glide.with(mcontext).load(mList.get(position).get("furl").toString()).apply(options).into(holder.image);

            return convertView;
        }

        /**
         * Caches a row's three child views so getView skips findViewById on reuse.
         */
        private class ViewHolder {
            TextView title;
            TextView time;
            ImageView image;

        }
    }

}
