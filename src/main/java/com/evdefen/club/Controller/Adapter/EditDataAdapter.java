package com.evdefen.club.Controller.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdefen.club.R;

import java.util.List;
import java.util.Map;

/**
 * Description: 编辑资料。
 * Row i shows label i and the user's value under KEYS[i]; EditDataActivity reads and writes the
 * value view R.id.textview_value directly.
 */
public class EditDataAdapter extends BaseAdapter {
    /** Map keys of the rows 修改昵称, 性别, 地址, 生日, 个性签名. */
    private static final String[] KEYS = {"yhmc", "sex", "ssdq", "birthday", "gxqm"};
    private LayoutInflater mInflater;
    private List<String> mList;
    private Map userMap;

    public EditDataAdapter(Context context, List<String> list, Map userMap) {
        this.mList = list;
        this.userMap = userMap;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.edit_data_item, parent, false);
            holder.textview = (TextView) convertView.findViewById(R.id.textview);
            holder.textview_value = (TextView) convertView.findViewById(R.id.textview_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textview.setText(mList.get(position));
        // The values are Strings; a key the map lacks shows empty.
        holder.textview_value.setText((CharSequence) userMap.get(KEYS[position]));
        return convertView;
    }

    private static class ViewHolder {
        TextView textview;
        TextView textview_value;
    }
}
