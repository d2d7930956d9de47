/*
 * Builds list rows for an AdapterView from string-keyed maps, one map per row. getView inflates a
 * row only when no recycled view is passed in, and keeps its five child views in a ViewHolder
 * stored as the view's tag. It then fills the text from the "yhmc", "plnr" and "plsj" entries and
 * loads two images with Glide, one from "yhtx" and one from "furl". The list is kept by reference,
 * so changes the caller makes to it appear on the next refresh of the list.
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

public class CommentsAdapter extends BaseAdapter {
    /**
     * Shared with the caller. getCount reports its size and each entry is one row.
     */
    private ArrayList<Map<String, Object>> mList;
    private LayoutInflater mInflater;
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();
    private Context mContext;
    private int etvWidth;

    public CommentsAdapter(Context context, ArrayList<Map<String, Object>> list) {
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
        // The row index is used as the id, so ids shift when rows are inserted or removed ahead of
        // a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. Inflating with parent but
        // attachToRoot false lets the AdapterView attach the row itself, and the child lookups run
        // only once per row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.comments_item, parent, false);
            holder.yhtx = convertView.findViewById(R.id.yhtx);
            holder.imageview = convertView.findViewById(R.id.imageview);
            holder.text = convertView.findViewById(R.id.text);
            holder.time = convertView.findViewById(R.id.time);
            holder.name = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar skips the disk cache, so it is fetched again whenever it is not in memory. It
        // is cut with corner radius 120 and no margin and sized to a 60 dp square.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCornersTransformation(120, 0))
                .override(DisplayUtil.dip2px(mContext, 60), DisplayUtil.dip2px(mContext, 60));
        Glide.with(mContext).load(mList.get(position).get("yhtx")).apply(options).into(holder.yhtx);
        // Each of these keys must map to a non-null value, or toString throws
        // NullPointerException.
        holder.name.setText(mList.get(position).get("yhmc").toString());
        holder.text.setText(mList.get(position).get("plnr").toString());
        holder.time.setText(mList.get(position).get("plsj").toString());
        // The attachment image uses corner radius 10 and no size override, so Glide sizes it from
        // the target ImageView.
        RequestOptions options1 = new RequestOptions();
        options1.diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCornersTransformation(10, 0));
        Glide.with(mContext).load(mList.get(position).get("furl")).apply(options1).into(holder.imageview);
        return convertView;
    }

    private static class ViewHolder {
        ImageView yhtx;
        ImageView imageview;
        TextView text;
        TextView time;
        TextView name;
    }
}
