/*
 * Feeds a ListView with the likes on the user's posts, one map per like. getView inflates
 * like_item only for a new row and caches its four views in a ViewHolder kept in the view's tag.
 * Every call then fills in the liker's name followed by a fixed suffix, the like time, the post
 * text, and the post image loaded by Glide. The list is kept by reference.
 */
package com.evdefen.club.Controller.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdefen.club.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Description: 点赞的人：谁（yhmc）在什么时候（dzsj）赞了哪条动态（furl 图片、dtnr 内容）。
 * LikeActivity opens the likers of a row itself through its dtid.
 */
public class LikeAdapter extends BaseAdapter {
    /**
     * Each map must hold yhmc, dzsj and dtnr, whose values are read through toString. furl is
     * passed straight to Glide as the image source.
     */
    private ArrayList<Map<String, Object>> mList;
    private LayoutInflater mInflater;
    private Context mContext;

    public LikeAdapter(Context context, ArrayList<Map<String, Object>> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;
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
        // Views are inflated and looked up only for new rows. A recycled row brings its holder
        // back through the tag, which saves repeated findViewById calls while scrolling.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.like_item, parent, false);
            holder.name = convertView.findViewById(R.id.name);
            holder.time = convertView.findViewById(R.id.time);
            holder.text = convertView.findViewById(R.id.text);
            holder.imageview = convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For example, a yhmc of "小王" is shown as "小王 赞了你的动态".
        holder.name.setText(mList.get(position).get("yhmc").toString() + " 赞了你的动态");
        holder.time.setText(mList.get(position).get("dzsj").toString());
        holder.text.setText(mList.get(position).get("dtnr").toString());
        Glide.with(mContext).load(mList.get(position).get("furl")).into(holder.imageview);
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView time;
        TextView text;
        ImageView imageview;
    }
}
