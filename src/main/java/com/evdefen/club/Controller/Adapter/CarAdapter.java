/*
 * Fills a list with one row per vehicle entry held as a map: a brand and model title, an owner
 * count, a photo loaded through Glide, a status icon, and a horizontal strip of member avatars.
 * getView inflates car_item only when no recycled view is offered, keeps its widgets in a
 * ViewHolder stored as the view's tag, and then rebinds every field from mList on each call. The
 * avatar strip gets a fresh ClubDetaile_Adapter over the row's "mlist" entry. Tapping any avatar
 * in the strip opens HomologousActivity with that row's "clid".
 */
package com.evdefen.club.Controller.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.view.SpacesItemDecoration;
import com.evdefen.club.R;
import com.evdefen.club.View.my.HomologousActivity;

import java.util.ArrayList;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CarAdapter extends BaseAdapter {
	   private int etvWidth;
	   /**
	    * 数据源
	    */
	   private ArrayList<Map<String, Object>> mList;
	   /**
	    * 映射关系对象
	    */
	   private SparseArray<Integer> mPositionsAndStates=new SparseArray<Integer>();
	   private LayoutInflater   mInflater;
	   /**
	    * Reassigned on every getView call, so it only refers to the strip adapter of the row bound
	    * most recently.
	    */
	   ClubDetaile_Adapter  clubDetaile_adapter;
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param strs  数据源
	 */
	public CarAdapter(Context context, ArrayList<Map<String, Object>> strs) {
		this.mList=strs;
		mInflater = LayoutInflater.from(context);
		mContext=context;
	}
 /**
  * Set in the constructor and used for Glide requests, the strip's layout managers and starting
  * HomologousActivity from avatar taps.
  */
 Context  mContext;
	@Override
	public int getCount() {
		// The constructor keeps the caller's list itself, so it must be non-null here.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever entries are inserted or removed ahead
		// of a row.
		return position;
	}

	@Override
	@SuppressLint("SetTextI18n")
	public View getView(final int position, View convertView, ViewGroup parent) {
	  	ViewHolder viewHolder;
		// Inflation and the findViewById lookups happen once per new view; recycled views get
		// their holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.car_item, parent, false);

			viewHolder. title_image = (ImageView) convertView.findViewById(R.id.title_image);
			viewHolder. zt_image = (ImageView) convertView.findViewById(R.id.zt_image);
			viewHolder.title_name = (TextView) convertView.findViewById(R.id.title_name);
			viewHolder. title_num= (TextView)convertView.findViewById(R.id.title_num);
			viewHolder.club_affiliated_recyclerView= (RecyclerView) convertView.findViewById(R.id.club_affiliated_recyclerView);

			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
 		// Each row map needs non-null clpp, clxh, yhsl, clzp, shzt and clid values, because each
 		// is read through toString(). Brand and model are joined with no separator, so "A" and "B"
 		// give "AB".
 		viewHolder.title_name.setText(mList.get(position).get("clpp").toString()+mList.get(position).get("clxh").toString());
		// A yhsl of 12 shows 发现12位同系车友.
		viewHolder.title_num.setText("发现"+mList.get(position).get("yhsl").toString()+"位同系车友");
		// DATA keeps the fetched source data in Glide's disk cache, and the placeholder image
		// shows both while loading and on failure.
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.DATA)
				.placeholder(R.mipmap.zhanweitu_image)
				.error(R.mipmap.zhanweitu_image);
		RequestOptions options2 = new RequestOptions()
				.transform(new RoundedCornersTransformation(30, 0));
 		Glide.with(mContext).load(mList.get(position).get("clzp").toString()).apply(options).into(viewHolder.title_image);
		// "0" picks shenhe_z, "1" picks shenhe_h and "2" picks shenhe_t; any other shzt value sets
		// no icon in this call.
		switch(mList.get(position).get("shzt").toString()){
			case "0":
				viewHolder.zt_image.setImageResource(R.mipmap.shenhe_z);
				break;
			case "1":
				viewHolder.zt_image.setImageResource(R.mipmap.shenhe_h);
				break;
			case "2":
				viewHolder.zt_image.setImageResource(R.mipmap.shenhe_t);
				break;
		}

		viewHolder.club_affiliated_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
		// The third argument turns on reverseLayout, so the strip fills from its end side. This
		// horizontal manager is the last one set below, so it decides the strip's layout.
		LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// A reused row already has its spacing; a second decoration would widen the gaps.
		if (viewHolder.club_affiliated_recyclerView.getItemDecorationCount() == 0)
			viewHolder.club_affiliated_recyclerView.addItemDecoration(new SpacesItemDecoration(15, 10));
		viewHolder.club_affiliated_recyclerView.setLayoutManager(manager);
		viewHolder.club_affiliated_recyclerView.setNestedScrollingEnabled(false);
		viewHolder.club_affiliated_recyclerView.setHasFixedSize(true);
		// "mlist" must hold an ArrayList of maps. A new strip adapter is built on each bind, so a
		// recycled row shows the avatars of the row it now displays.
		clubDetaile_adapter = new ClubDetaile_Adapter(mContext, (ArrayList<Map<String, Object>>) mList.get(position).get("mlist"));
		viewHolder.club_affiliated_recyclerView.setAdapter(clubDetaile_adapter);
		clubDetaile_adapter.setOnItemClickListener(new ClubAffiliatedAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position1) {
				Log.i("fweifwefewf",mList.toString());
				Intent intent = new Intent(mContext,   HomologousActivity.class);
			   intent.putExtra("clid",   mList.get(position).get("clid").toString());
				mContext.   startActivity(intent);

			}
		});
		return convertView;

	}

	private static class ViewHolder {
		ImageView title_image,zt_image;
		TextView title_name;
		TextView title_num;
		RecyclerView club_affiliated_recyclerView;

	}

 }
