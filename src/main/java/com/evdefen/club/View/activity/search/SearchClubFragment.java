/*
 * Lists the clubs that match a search: when its view is created it posts the text from its
 * "inputContent" argument to the club search endpoint, turns each entry of the reply's "jlblist"
 * into a map, and shows the maps in a ListView through BelongAdapter. Tapping a row opens
 * ClubDetailActivity with that club's "jlbid". The reply handler and the click listener share the
 * list field, so row positions index straight into it.
 */
package com.evdefen.club.View.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdefen.club.Controller.Adapter.BelongAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.R;
import com.evdefen.club.View.club.ClubDetailActivity;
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

public class SearchClubFragment extends Fragment  {
    View viewContent;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Rebuilt empty on each initData call; it holds one map per club, with keys jlbjj, jlbid,
     * jlbmc and jlbtx, in reply order.
     */
    ArrayList<Map<String, Object>> list;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewContent= inflater.inflate(R.layout.fragment_searchclub,container,false);
        ButterKnife.bind(this,viewContent);
        // initView only sets the click listener, so it can run before any data arrives; initData
        // then requests page "1".
        initView();
        initData("1");
        return viewContent;
    }

    private void initData(String number) {
        list = new ArrayList<>();

        Map<String, Object> map= new HashMap<>();
        // requireNonNull throws if the fragment has no context, and the request is then never
        // sent.
        map.put("TOKEN", SPUtils.get(Objects.requireNonNull(this.getContext()),"token",""));
        map.put("YHID", SPUtils.get(Objects.requireNonNull(this.getContext()),"yhid",""));
        // The argument is set by SearchActivity's adapter when the fragment is built and is
        // overwritten there when Enter is pressed.
        map.put("SEARCHSTR",  getArguments().getString("inputContent"));
        map.put("PAGENUMBER",number);

        // JSONObject(map) serialises the four entries, and String.valueOf gives the JSON text sent
        // as the POST body.
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://api.example/pub/search/searchJlb")
                .addParamJson(String.valueOf(new JSONObject(map)))
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    JSONArray jsonArray = jsonObject.getJSONArray("jlblist");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        Map<String,Object> map = new HashMap<>();
                        map.put("jlbjj",object.getString("jlbjj"));
                        map.put("jlbid",object.getString("jlbid"));
                        map.put("jlbmc",object.getString("jlbmc"));
                        // The reply gives a relative file name; prefixing the upload base turns it
                        // into a full image URL for the adapter.
                        map.put("jlbtx","https://api.example/upload/"+object.getString("jlbtx"));
                        list.add(map);
                    }

                    // The adapter is set only after every entry is parsed; a missing key throws
                    // JSONException, and nothing from this reply is then shown.
                    BelongAdapter adapter = new BelongAdapter(getActivity(), list);
                    listView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });
    }

    private void initView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(getContext(),ClubDetailActivity.class);
                // position comes from the same list the adapter was built on, so the tapped row
                // and its map line up.
                intent.putExtra("jlbid",list.get(position).get("jlbid").toString());
                startActivity(intent);
            }
        });
    }

}
