/*
 * Shows the club page: a header row of the user's own clubs above an indexed list of all clubs,
 * with a wave side bar that jumps to a letter. onCreateView inflates the layout, creates the empty
 * model lists, binds views through ButterKnife, wires the list, header and side bar in bindView,
 * and then starts getData. getData posts the stored token and user id. Its success callback fills
 * ssjlb_list for the header, and mShowModels plus a parallel id list for the main list. It then
 * installs both adapters, whose click handlers open ClubDetailActivity with the chosen club id.
 */
package com.evdefen.club.View.club;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdefen.club.Controller.Adapter.ClubAffiliatedAdapter;
import com.evdefen.club.Controller.Adapter.ContactsAdapter;
import com.evdefen.club.Controller.utils.PinnedHeaderDecoration;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.view.SpacesItemDecoration;
import com.evdefen.club.Controller.view.XCRecyclerView;
import com.evdefen.club.Model.entity.ContactModel;
import com.evdefen.club.R;
import com.evdefen.club.View.activity.search.SearchActivity;
import com.nanchen.wavesidebar.WaveSideBarView;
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
 * 俱乐部页面
 */
public class ClubFragment extends Fragment {
    /**
     * Rows the side bar searches; after a successful load it is the same list object as
     * mShowModels.
     */
    private List<ContactModel> mContactModels;
    /**
     * Main-list rows, one per club across all groups, in the order the response lists them.
     */
    private List<ContactModel> mShowModels;
    /**
     * Header clubs; each map holds the club's avatar and cover URLs, name, id, member count, and a
     * jlbyh list of member maps with id and avatar URL.
     */
    ArrayList<Map<String, Object>> ssjlb_list;
    ArrayList<Map<String, Object>> alljlb_list;
    /**
     * Club ids kept at the same index as their ContactModel in mShowModels, so a main-list click
     * position picks the id to send.
     */
    List<Object> list = new ArrayList<>();

    //头部
    private View mHeaderView;
    @BindView(R.id.scear)
    TextView scear;
    @BindView(R.id.main_recycler)
    XCRecyclerView mRecyclerView;
    /**
     * Label above the header clubs, hidden when the response lists none.
     */
    TextView suoshu;
    /**
     * Horizontal list inside the header view that holds the user's own clubs.
     */
    private RecyclerView mRecyclerView2;
    //侧滑列表
    @BindView(R.id.main_side_bar)
    WaveSideBarView mWaveSideBarView;
    private ContactsAdapter mAdapter;
    //附属俱乐部
    private ClubAffiliatedAdapter clubAffiliatedAdapter;
    /**
     * Root of the inflated layout, also returned to the fragment manager.
     */
    View viewContent;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        viewContent = inflater.inflate(R.layout.mainactivityclub, container, false);
        // The model lists must exist before getData's callback appends to mShowModels.
        initData();
        // Binding has to come before bindView, which sets a listener on the bound scear view.
        unbinder = ButterKnife.bind(this, viewContent);
        bindView(viewContent);
        // Runs last, so the header views the callback touches (mRecyclerView2 and suoshu) are
        // already found.
        getData();
        return viewContent;
    }

    /**
     * Sets up the search button, the main list with its header and pinned-header decoration, the
     * header's horizontal club list, and the side bar's jump handler; getData later supplies their
     * adapters.
     */
    private void bindView(View view) {
        List mapList=new ArrayList();
        for (int i = 0; i < 5; i++) {
            mapList.add(R.mipmap.mp1);
        }

        //搜索按钮
        scear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchActivity.class));
            }
        });

        //查看联系人
        mRecyclerView = (XCRecyclerView)view. findViewById(R.id.main_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //头部
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header, mRecyclerView, false);
        mRecyclerView.addHeaderView(mHeaderView);
        mRecyclerView2 = (RecyclerView) mHeaderView.findViewById(R.id.club_affiliated_recyclerView);
        suoshu=(TextView)mHeaderView.findViewById(R.id.suoshu);
        //在GridLayoutManager下，设置RecyclerView的Item占几个位置
        mRecyclerView2.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView2.addItemDecoration(new SpacesItemDecoration(40, 10));
        // This horizontal manager replaces the grid one set just above, so the header clubs lay
        // out in a single scrolling row.
        mRecyclerView2.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off, so drags on the header row are not passed on as nested scrolls
        // to the outer list.
        mRecyclerView2.setNestedScrollingEnabled(false);
        mRecyclerView2.setHasFixedSize(true);

        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // Rows of view type 1 get a pinned header, since create returns true for every such
        // position.
        decoration.registerTypePinnedHeader(1, new PinnedHeaderDecoration
                .PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPosition) {

                return true;
            }

        });

        mRecyclerView.addItemDecoration(decoration);

        mWaveSideBarView = (WaveSideBarView)view. findViewById(R.id.main_side_bar);
        mWaveSideBarView.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scans for the first row whose index equals the tapped letter; with no match, or
                // before data loads while the list is empty, nothing scrolls.
                for (int i = 0, size = mContactModels.size(); i < size; i++) {
                    if (mContactModels.get(i).getIndex().equals(index)) {
                        LinearLayoutManager mLayoutManager =
                                (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        // An offset of 0 puts the matched item flush with the top of the list;
                        // + 1 passes the header row above the clubs.
                        mLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                        return;
                    }

                }
            }
        });

    }

    private void initData() {
        mContactModels = new ArrayList<>();
        mShowModels = new ArrayList<>();
    }
    //绑定解绑
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    /**
     * Builds a JSON body with the stored TOKEN and YHID, each defaulting to an empty string, posts
     * it asynchronously, and fills the lists and adapters when the reply arrives.
     */
    public void getData() {
        // Both lists are replaced before the request, so the ids and header maps the callback adds
        // start from index zero.
        ssjlb_list = new ArrayList<>();
        list = new ArrayList<>();
        final String url="https://app.example/pub/syjlb/jlblist";
        Map map=new HashMap();
        // requireNonNull throws NullPointerException if the fragment has no activity at this
        // moment.
        map.put("TOKEN",  SPUtils.get(Objects.requireNonNull(getActivity()),"token",""));
        map.put("YHID",  SPUtils.get(Objects.requireNonNull(getActivity()),"yhid",""));
        JSONObject jsonObject=new JSONObject(map);
        String obj=String.valueOf(jsonObject);
        HttpInfo info= HttpInfo.Builder()
                .setUrl(url)
                .addParamJson(obj)
                .build();
        //----------调用请求方法-------
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                try {
                    // The reply carries two arrays: ssjlb for the header clubs and alljlb for
                    // groups of clubs.
                    JSONObject jsonObjects=new JSONObject(info.getRetDetail());
                    JSONArray jlblist=jsonObjects.getJSONArray("ssjlb");
                    for (int i=0;i<jlblist.length();i++){
                        Map map=new HashMap();
                        JSONObject jlb=jlblist.getJSONObject(i);
                        JSONArray ssyh=jlb.getJSONArray("jlbyh");
                        // Stored image names are joined to the upload base to form full URLs.
                        map.put("jlbtx","https://app.example/upload/"+jlb.getString("jlbtx"));
                        map.put("jlbmc",jlb.getString("jlbmc"));
                        map.put("jlbid",jlb.getString("jlbid"));
                        map.put("jlbfm","https://app.example/upload/"+jlb.getString("jlbfm"));
                        map.put("yhcount",jlb.getString("yhcount"));
                        ArrayList<Map> arrayList=new ArrayList<>();
                        for (int j=0;j<ssyh.length();j++){
                            Map map1=new HashMap();
                            JSONObject jsonObject=ssyh.getJSONObject(j);
                            map1.put("yhid",jsonObject.getString("yhid"));
                            map1.put("yhtx","https://app.example/upload/"+jsonObject.getString("yhtx"));
                            arrayList.add(map1);
                        }
                        map.put("jlbyh",arrayList);
                        ssjlb_list.add(map);
                    }
                    JSONArray jlblist2=jsonObjects.getJSONArray("alljlb");//所有俱乐部分类
                    // Each group adds its clubs in order and passes its own jlbzm value with every
                    // one of them. For example, a group with two clubs adds two rows and two ids,
                    // keeping list and mShowModels the same length.
                    for (int i=0;i<jlblist2.length();i++){//分类俱乐部集合
                        JSONObject jlb2=jlblist2.getJSONObject(i);
                        JSONArray ssjlb=jlb2.getJSONArray("jlbs");//所属俱乐部

                        for (int j=0;j<ssjlb.length();j++){//俱乐部集合
                            JSONObject jsonObject1=ssjlb.getJSONObject(j);
                            String jlbmc=jsonObject1.getString("jlbmc");
                            String jlbtx=jsonObject1.getString("jlbtx");
                            list.add(jsonObject1.getString("id"));
                            mShowModels.add(new ContactModel(jlbmc, jlb2.getString("jlbzm"), "https://app.example/upload/"+jlbtx, jsonObject1.getString("jlbjj")));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs even after a JSONException, so the adapters show whatever was parsed
                // before the failure. The side bar searches the same rows.
                mContactModels = mShowModels;
                mAdapter = new ContactsAdapter(getContext(), mShowModels);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new ContactsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent =new Intent(getContext(),ClubDetailActivity.class);
                        // Uses the id stored at the clicked position in list.
                        intent.putExtra("jlbid",list.get(position).toString());
                        startActivity(intent);
                    }
                });
                clubAffiliatedAdapter = new ClubAffiliatedAdapter(getActivity(), ssjlb_list);
                mRecyclerView2.setAdapter(clubAffiliatedAdapter);
                clubAffiliatedAdapter.setOnItemClickListener(new ClubAffiliatedAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent =new Intent(getContext(),ClubDetailActivity.class);
                        // Header clicks read jlbid from the map at the same position in
                        // ssjlb_list.
                        intent.putExtra("jlbid",ssjlb_list.get(position).get("jlbid").toString());
                        startActivity(intent);
                    }
                });
                if (ssjlb_list.size()==0){
                    suoshu.setVisibility(View.GONE);
                }else {
                    suoshu.setVisibility(View.VISIBLE);
                }
            }

            // A failed request leaves the screen as it was.
            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        });


    }

}
