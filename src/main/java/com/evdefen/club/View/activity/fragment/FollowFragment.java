/*
 * Shows a pull-to-refresh list of entries fetched from a remote endpoint, using the token and yhid
 * read through SPUtils. onCreateView inflates and binds the layout, wires the refresh and click
 * listeners, then requests page "1". getData posts the request, turns each returned entry into a
 * string map and hands the list to a new BelongAdapter. Tapping a row opens one of two screens,
 * chosen by that row's "zt" value. The jphd_list field is shared between getData, which replaces
 * it, and the response callback, which fills it.
 */
package com.evdefen.club.View.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.R;
import com.evdefen.club.View.Details.DynamicDetailsActivity;
import com.evdefen.club.View.activity.ActivitySign;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowFragment extends Fragment {

    /**
     * Holds the binding returned by ButterKnife.bind, whose unbind nulls listView and
     * refreshLayout.
     */
    Unbinder unbinder;
    View mView;

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * getData assigns a fresh empty list here, and the response callback appends to whatever list
     * this field holds when the response arrives, then passes it to the adapter.
     */
    ArrayList<Map<String,String>> jphd_list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must follow inflation and precede initView, because initView dereferences
        // refreshLayout and listView, which stay null until bind assigns them.
        mView = View.inflate(getContext(),R.layout.fragment_club_follow,null);
        unbinder = ButterKnife.bind(this, mView);
        initView();
        // Page "1" is the only page requested, both here and on refresh.
        getData("1");
        return mView;
    }


    private void initView() {
        // The cast throws ClassCastException unless the layout's refresh header is a
        // MaterialHeader.
        MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
        // With this enabled, the list content moves down together with the header while it is
        // pulled.
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NotNull RefreshLayout refreshLayout) {
                // The refresh indicator is dismissed at once rather than when the response
                // arrives; the reload then rebuilds the rows from a new request.
                refreshLayout.finishRefresh();
                getData("1");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row is read from the adapter, which holds the rows shown, while jphd_list may
                // already be a newer request's list. A "zt" of "1" opens ActivitySign and any other
                // value opens DynamicDetailsActivity; both receive "hdid".
                if (((Map) adapterView.getItemAtPosition(i)).get("zt").toString().equals("1")) {
                    Intent intent = new Intent(getContext(), ActivitySign.class);
                    intent.putExtra("hdid", ((Map) adapterView.getItemAtPosition(i)).get("hdid").toString());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                    intent.putExtra("hdid",((Map) adapterView.getItemAtPosition(i)).get("hdid").toString());
                    startActivity(intent);
                }
            }
        });
    }

    public void getData(String pagenumber)
    {
        // Because the field is replaced before the request is sent, the old adapter keeps showing
        // its own list until a response installs a new adapter. On failure the old rows stay.
        jphd_list = new ArrayList<Map<String,String>>();

        Map data = new HashMap();
        data.put("PAGENUMBER",pagenumber);
        // Objects.requireNonNull throws NullPointerException if the fragment has no activity or if
        // SPUtils returns null for either key.
        data.put("TOKEN",Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(getActivity()),"token",""))
        );
        data.put("YHID",Objects.requireNonNull(SPUtils.get(Objects.requireNonNull(getActivity()),"yhid",""))
        );
        // The map is serialized to a JSON object such as {"PAGENUMBER":"1","TOKEN":...,"YHID":...}
        // and sent as the JSON parameter. The call returns at once, and the result arrives in the
        // callback.
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://api.example/pub/shouyeHd/getSchd").
                        addParamJson(String.valueOf(new JSONObject(data))).build()
                , new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            // A missing "schdlist" array, a missing key in any entry, or an
                            // unparseable body throws JSONException. Entries added before the
                            // throw stay in jphd_list, but no adapter is set, so the list keeps
                            // its previous rows.
                            JSONArray jsonArray = new JSONObject(info.getRetDetail()).getJSONArray("schdlist");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                Map m = new HashMap();
                                // Both image values are relative paths and are prefixed with the
                                // upload base, so a "furl" of "a.jpg" becomes that base followed
                                // by "a.jpg".
                                m.put("furl","https://api.example/upload/" + jsonObject.getString("furl"));
                                m.put("hdid",jsonObject.getString("hdid"));
                                // Time cuts hdjssj to its date part; a value it cannot parse
                                // becomes an empty string.
                                m.put("hdjssj",Time(jsonObject.getString("hdjssj")));
                                m.put("hdnr",jsonObject.getString("hdnr"));
                                m.put("jlbid",jsonObject.getString("jlbid"));
                                m.put("hdzt",jsonObject.getString("hdzt"));
                                m.put("jlbmc",jsonObject.getString("jlbmc"));
                                m.put("zt",jsonObject.getString("zt"));
                                m.put("jlbtx","https://api.example/upload/" + jsonObject.getString("jlbtx"));
                                jphd_list.add(m);
                            }
                            // Setting a new adapter is what makes the rows appear. The previous
                            // adapter still references the old list, so notifying it would not
                            // show these rows.
                            listView.setAdapter(new BelongAdapter(getContext(), jphd_list));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) {

                    }
                }
        );

    }

    // Reformats a date string as yyyy-MM-dd; empty if it can't be parsed.
    public String Time(String ti)
    {
        // Stays empty when parsing throws, so callers get "" rather than an exception.
        String result = "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // DateFormat.parse reads only a leading date and is lenient by default. A value with a
            // trailing time of day keeps only its date part, and a month past twelve rolls into
            // the next year.
            result = sdf1.format(sdf1.parse(ti));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adapter showing one row per string map. It keeps a reference to the list it is given, so
     * getItem returns the same maps the fragment built.
     */
    public static class BelongAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        Context mContext;
        BelongAdapter(Context context, ArrayList<Map<String, String>> c) {
            jphd_list = c;
            this.mInflater = LayoutInflater.from(context);
            mContext = context;
        }

        ArrayList<Map<String, String>> jphd_list;


        public int getCount() {
            return jphd_list.size();
        }


        /**
         * onItemClick reads "zt" and "hdid" from the map returned here.
         */
        public Object getItem(int position) {
            return jphd_list.get(position);
        }


        /**
         * Positions double as ids, so an id names a different row once the list changes.
         */
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"CheckResult", "SetTextI18n"})
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view has its child views looked up once and stored as its tag; a recycled
            // row reuses the holder from its tag. This works only because every row is inflated
            // from the same layout.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_my_club_activity, parent, false);
                holder = new ViewHolder();
                holder.item_my_club_activity_imageView_car = (ImageView) convertView.findViewById(R.id.item_my_club_activity_imageView_car);
                holder.item_my_club_activity_textView_LV = (TextView) convertView.findViewById(R.id.item_my_club_activity_textView_LV);
                holder.item_my_club_activity_imageView_log = (ImageView) convertView.findViewById(R.id.item_my_club_activity_imageView_log);
                holder.item_my_club_activity_textView_Title = (TextView) convertView.findViewById(R.id.item_my_club_activity_textView_Title);
                holder.item_my_club_activity_textView_Time = (TextView) convertView.findViewById(R.id.item_my_club_activity_textView_Time);
                holder.item_my_club_activity_textView_Context = (TextView) convertView.findViewById(R.id.item_my_club_activity_textView_Context);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.item_my_club_activity_textView_Title.setText(jphd_list.get(position).get("hdzt"));
            // The end date follows a fixed label, and an empty string from Time leaves only the
            // label.
            holder.item_my_club_activity_textView_Time.setText("截止日期" + jphd_list.get(position).get("hdjssj"));
            holder.item_my_club_activity_textView_LV.setText(jphd_list.get(position).get("jlbmc"));
            holder.item_my_club_activity_textView_Context.setText(jphd_list.get(position).get("hdnr"));

            // One options object serves both images. Results are cached on disk, and the same
            // placeholder shows while loading and on error. Corners are rounded with radius 15 and
            // no margin.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanweitu_image).error(R.mipmap.zhanweitu_image).transform(new RoundedCornersTransformation(15,0));
            // Both loads run on every bind, recycled rows included, and Glide replaces any earlier
            // request on the same ImageView, so a reused row never keeps the previous row's image.
            Glide.with(mContext).load(jphd_list.get(position).get("furl")).apply(options).into(holder.item_my_club_activity_imageView_car);
            Glide.with(mContext).load(jphd_list.get(position).get("jlbtx")).apply(options).into(holder.item_my_club_activity_imageView_log);

            return convertView;
        }

        /**
         * Caches the six child views of one row so getView does not search the row on each bind.
         */
        private static class ViewHolder {
            ImageView item_my_club_activity_imageView_car;
            TextView item_my_club_activity_textView_LV;
            ImageView item_my_club_activity_imageView_log;
            TextView item_my_club_activity_textView_Title;
            TextView item_my_club_activity_textView_Time;
            TextView item_my_club_activity_textView_Context;
        }

    }
}
