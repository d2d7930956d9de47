/*
 * Searches users by the "inputContent" argument and lists the matches vertically. onCreateView
 * reads the argument, then passes the yhid, the search string and the token to asynShow. asynShow
 * sends them with the page number as a Gson-serialised JSON body. The response is parsed into
 * SearchUserEntity, and only a result of "1" fills the RecyclerView from yhlist. The layout
 * manager and adapter are both set inside the success callback, so the list has neither until a
 * successful response arrives.
 */
package com.evdefen.club.View.activity.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evdefen.club.Controller.Adapter.SearchUserAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Model.entity.SearchUserEntity;
import com.evdefen.club.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchUserFragment extends Fragment {

    /**
     * Search string from the arguments, or null when the fragment has no arguments.
     */
    String inputContent;
    View viewContent;

    @BindView(R.id.rv_search_user)
    RecyclerView recyclerView;
    private List<SearchUserEntity.YhlistBean> list = new ArrayList<>();
    private SearchUserAdapter adapter;
    /**
     * Sent as a number, unlike the other search fragments, which send the page as the string "1".
     * Nothing here changes it from 1.
     */
    private int page = 1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewContent = inflater.inflate(R.layout.fragment_search_user,container,false);
        ButterKnife.bind(this,viewContent);
        Bundle bundle = getArguments();
        // Without arguments, inputContent stays null. Gson then omits the null SEARCHSTR entry
        // from the JSON body.
        if (bundle != null) {
            inputContent = bundle.getString("inputContent");
        }
        // Arguments go in the order yhid, search string, token. String.valueOf turns whatever
        // SPUtils returns into text.
        asynShow(String.valueOf(SPUtils.get(getContext(),"yhid","")),inputContent,String.valueOf(SPUtils.get(getContext(),"token","")));
        return viewContent;
    }

    private void asynShow(String yhid,String searchStr,String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("YHID",yhid);
        map.put("SEARCHSTR",searchStr);
        map.put("PAGENUMBER",page);
        map.put("TOKEN",token);
        String json = new Gson().toJson(map);
        OkHttpUtil.getDefault(this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://api.example/pub/search/searchYh")
                                .addParamJson(json)
                                .build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // The failure detail is read but discarded, so nothing is shown to
                                // the user.
                                info.getRetDetail();
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException {
                                String resultJson = info.getRetDetail();
                                // Logs the raw response at error level under the tag "json".
                                Log.e("json",resultJson);
                                SearchUserEntity mess = new Gson().fromJson(resultJson, SearchUserEntity.class);
                                // Comparing from the literal avoids an exception when result is
                                // null. Any value other than "1" leaves the list empty.
                                if ("1".equals(mess.getResult())) {
                                    // Replaces the field with the entity's own list, which the new
                                    // adapter then receives.
                                    list = mess.getYhlist();
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                    adapter = new SearchUserAdapter(getContext(), list);
                                    recyclerView.setAdapter(adapter);
                                    // The listener is set, but taps do nothing.
                                    adapter.setOnItemClickListener(new SearchUserAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                        }
                                    });
                                }

                            }
                        });
    }
}
