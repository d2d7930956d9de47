/*
 * A list adapter that turns maps of person details into rows with a label, a type text, a checkbox
 * and an edit button. Checkbox state lives in a Boolean list indexed by row position rather than
 * in the views, so recycled rows show the right state and callers can read the selections. The
 * edit button starts EditorNameActivity with that row's fields as extras.
 */
package com.evdefen.club.Controller.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdefen.club.R;
import com.evdefen.club.View.my.order.EditorNameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddNameAdapter extends BaseAdapter {
	String cyrqid;
	Context mContext;
	
	/**
	 * One checked flag per row, exposed through getCheckBoxIDList(); getView adds false for a row
	 * that has none yet.
	 */
	@SuppressLint("UseSparseArrays") private List<Boolean> checkBoxIDList = new ArrayList<Boolean>();

	/**
	 * Each row map must hold non-null values for card, name and rylx (and for phone, sex, birthday
	 * and jlid when editing), because every value is read through toString().
	 */
	ArrayList<Map<String, Object>> mList;
	private LayoutInflater mInflater;

	public AddNameAdapter(Context context, ArrayList<Map<String, Object>> list,String cyrqid) {
		this.mList = list;
		this.cyrqid=cyrqid;
		mContext=context;
		mInflater = LayoutInflater.from(context);
	}

	public List<Boolean> getCheckBoxIDList() {
		return checkBoxIDList;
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
		// A row view is inflated only the first time; its child views are cached in a holder
		// stored as the tag, and reuse reads them back from that tag.
		if (convertView == null) {			
			holder=new ViewHolder();
			convertView = mInflater.inflate(R.layout.addname_item, parent, false);
			holder.card=(TextView)convertView.findViewById(R.id.card);
            holder.name=(TextView)convertView.findViewById(R.id.name);
            holder.type=(TextView)convertView.findViewById(R.id.type);
            holder.update=(ImageView)convertView.findViewById(R.id.update);
            holder.item_checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		while (checkBoxIDList.size() <= position) checkBoxIDList.add(false);
        Log.i("fwenifwefew",position+"");
        holder.card.setText("身份证      "+mList.get(position).get("card").toString());
        holder.name.setText(mList.get(position).get("name").toString());
		// The type text depends only on whether rylx equals "0"; any other value, including an
		// empty string, shows the second label.
		if(mList.get(position).get("rylx").toString().equals("0")){
            holder.type.setText("成人");
		}else{
            holder.type.setText("儿童");
		}
        holder.item_checkBox.setTag(position);
        // A recycled box shows its current row's flag; the old listener comes off first so that
        // this does not write to the row the box showed before.
        holder.item_checkBox.setOnCheckedChangeListener(null);
        holder.item_checkBox.setChecked(checkBoxIDList.get(position));
        holder.item_checkBox.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {  
            @Override  
            public void onCheckedChanged(CompoundButton buttonView,  
                    boolean isChecked) {
            	// The listener captures this bind's final position, so toggling the box writes
            	// only the flag of the row it now shows.
            	checkBoxIDList.set(position, isChecked);
            }  
        });
        holder.update.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
		    	// The extra flag "1" and the row's string fields go to the editor. Each value is
		    	// read at click time from the list as it is then, not as it was at bind time.
		    	Intent intent = new Intent(mContext,EditorNameActivity.class);
		    	intent.putExtra("flag","1");
		    	intent.putExtra("name", mList.get(position).get("name").toString());
		    	intent.putExtra("phone", mList.get(position).get("phone").toString());
		    	intent.putExtra("rylx", mList.get(position).get("rylx").toString());
		    	intent.putExtra("sex", mList.get(position).get("sex").toString());
		    	intent.putExtra("birthday", mList.get(position).get("birthday").toString());
		    	intent.putExtra("card", mList.get(position).get("card").toString());
		    	intent.putExtra("jlid", mList.get(position).get("jlid").toString());
		    	mContext.startActivity(intent);
			}  
        });
 
		return convertView;
	}

	/**
	 * This class is static, so holders keep no reference to the adapter.
	 */
	private static class ViewHolder {
        TextView card;
        TextView name;
        TextView type;
        ImageView update;
        CheckBox item_checkBox;
	}
	
}
