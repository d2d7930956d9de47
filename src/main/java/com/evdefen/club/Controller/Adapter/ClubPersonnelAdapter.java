/*
 * Fills a list of club members from maps of strings, showing a name, the gxqm text, a follow or
 * cancel label and a round avatar loaded through Glide. getView inflates clubpersonnel_item only
 * when no recycled view is offered and keeps its widgets in a ViewHolder stored as the tag. It
 * then rebinds all four widgets from gl_list on each call.
 */
package com.evdefen.club.Controller.Adapter;

import android.content.Context;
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
import com.evdefen.club.Controller.utils.DisplayUtil;
import com.evdefen.club.R;

import java.util.ArrayList;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ClubPersonnelAdapter extends BaseAdapter {
	   private int etvWidth;
	   /**
	    * 映射关系对象
	    */
	   private SparseArray<Integer> mPositionsAndStates=new SparseArray<Integer>();
	   private LayoutInflater   mInflater;
	ArrayList<Map<String, String>>  gl_list   =new ArrayList<>();
	private Context mcontext;
	/**
	 * 构造函数
	 * @param mcontext 上下文
	 * @param strs  数据源
	 */
	public ClubPersonnelAdapter(Context mcontext, ArrayList<Map<String, String>> strs) {

		// The caller's list replaces the empty default, so it must be non-null for getCount.
		this.gl_list=strs;
		this.mcontext=mcontext;

		mInflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount() {
		return gl_list.size();
	}

	@Override
	public Object getItem(int position) {
		return gl_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	  	ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView=mInflater.inflate(R.layout.clubpersonnel_item, parent, false);

			viewHolder
					.image=convertView.findViewById(R.id.image)
					;
			viewHolder
					.name=convertView.findViewById(R.id.name)
					;
			viewHolder.gxqm=(TextView)convertView.findViewById(R.id.gxqm);
			viewHolder.gz=(TextView)convertView.findViewById(R.id.gz);
 
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.name.setText
				(gl_list.get(position).get("yhmc"));
		viewHolder.gxqm.setText
				(gl_list.get(position).get("gxqm"));
		// gzflag must be present, because equals is called on it and a missing key throws. "0"
		// shows 关注 and any other value shows 取消.
		if(gl_list.get(position).get("gzflag").equals("0")){
			viewHolder.gz.setText("关注");
		}else{
			viewHolder.gz.setText("取消");
		}

		  viewHolder.image.setTag(null);
		RequestOptions options = new RequestOptions();
		// The avatar is decoded at the size DisplayUtil.dip2px returns for 60, with a corner
		// radius of 120, and both source and result are disk-cached. zhanweitu shows while loading
		// and on failure.
		options.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.zhanweitu) .error(R.mipmap.zhanweitu).transform(new RoundedCornersTransformation(120, 0)) .override(DisplayUtil.dip2px(mcontext,60),DisplayUtil.dip2px(mcontext,60));

		Glide.with(mcontext).load(gl_list.get(position).get("yhtx")).apply(options).into(viewHolder.image);


		return convertView;
		
	}
	private static class ViewHolder {
		ImageView   image;
		TextView    name  ,gxqm ,gz;
	}
 }
