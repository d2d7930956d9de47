/*
 * A list adapter that shows one row per map with a name, a description and a remote image. Rows
 * read the jlbmc, jlbjj and jlbtx keys, and Glide loads the image with rounded corners and
 * placeholders.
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
import com.evdefen.club.R;

import java.util.ArrayList;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BelongAdapter extends BaseAdapter {
	private ArrayList<Map<String, Object>> mList;
	private LayoutInflater mInflater;
	private int etvWidth;
	private SparseArray<Integer> mPositionsAndStates = new SparseArray<Integer>();

	Context mcontext;
	public BelongAdapter(Context context, ArrayList<Map<String, Object>> list) {
		this.mList = list;
		mInflater = LayoutInflater.from(context);
		this.mcontext=context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only once; its child views are cached in a holder stored as the tag,
		// and reuse reads them back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.belong_item, parent, false);
			holder.title_name=(TextView) convertView.findViewById(R.id.title_name);
			holder.title_text=(TextView)convertView.findViewById(R.id.title_text);
			holder.title_image=(ImageView) convertView.findViewById(R.id.title_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Each key must map to a non-null value, because every value is read through toString().
		holder.title_name.setText(mList.get(position).get("jlbmc").toString());
		holder.title_text.setText(mList.get(position).get("jlbjj").toString());
         // DiskCacheStrategy.ALL caches both the downloaded source and the rounded result. The
         // corner radius is 30 px with no margin, and one image serves as both placeholder and
         // error image.
         RequestOptions options = new RequestOptions()

                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundedCornersTransformation(30,0))
                .placeholder(R.mipmap.zhanweitu_image)
                .error(R.mipmap.zhanweitu_image);  
	// Loading into a reused ImageView makes Glide cancel that view's earlier request, so a fast
	// scroll does not leave an old row's image in place.
	Glide.with(mcontext)  
    .load(mList.get(position).get("jlbtx").toString())  
    .apply(options)  
    .into(holder.title_image);
		return convertView;
	}

	private class ViewHolder {
		TextView title_name;
		TextView title_text;
        ImageView title_image;
	}
	
}
