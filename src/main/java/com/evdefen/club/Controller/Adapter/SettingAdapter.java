/*
 * Feeds a ListView of settings rows, one per string in the list passed to the constructor, each
 * row showing the text with an underline beneath it. Rows reuse recycled views through a holder
 * stored as the view's tag. The underline is hidden only for the item at index 3 and shown on
 * every other row.
 */
package com.evdefen.club.Controller.Adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdefen.club.R;

import java.util.List;

/**
 * Description: 设置
 */

public class SettingAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> mList;
    private int etvWidth;
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();

    public SettingAdapter(Context context, List<String> list) {
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflate and look up the views only for a new row; a recycled row returns the holder it
        // stored earlier.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.setting_item, parent, false);
            holder.textview = (TextView) convertView.findViewById(R.id.textview);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textview.setText(mList.get(position));
        // Only index 3, the fourth item, loses its underline; the else branch restores it because
        // a recycled view may come from that row.
        if (position==3){
            holder.underline.setVisibility(View.GONE);
        }else {
            holder.underline.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
    private static class ViewHolder {
        View underline;
        TextView textview; //设置
    }
}
