/*
 * Renders a list of attribute rows, each a title above a wrap of selectable tag TextViews built at
 * bind time from the SearchEntity's string list. Each bind empties the SKUViewGroup, creates one
 * styled TextView per string, stores the whole array as a tag on every one of them, and attaches a
 * LableClickListener to each. A click highlights the chosen tag, resets its siblings, records the
 * choice in two adapter-wide maps and hands both maps to the OnSelectListener. Because those maps
 * outlive any holder, a rebind re-highlights the tag whose text matches the stored choice for that
 * title.
 */
package com.evdefen.club.Controller.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdefen.club.Controller.view.SKUViewGroup;
import com.evdefen.club.Model.entity.Entity.SearchEntity;
import com.evdefen.club.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnSelectListener onSelectListener;
    private List<SearchEntity> list;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void select(Map<String, String> map, Map<String, String> mapS, int position);
    }

    public SearchAdapter(Context mcontext, List<SearchEntity> datas) {
        this.context = mcontext;
        this.list=datas;
    }

    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false));
    }

    private int index = 0;
    /**
     * Keyed by the trimmed row title, valued by the chosen tag text; put replaces an earlier
     * choice for the same title, so each title keeps at most one selection.
     */
    private Map<String, String> selectProMap = new LinkedHashMap();//选中属性键值对 存放顺序 不能随意改动
    /**
     * Keyed by the string conversion of the row's SearchEntity, not by the title, with the same
     * tag text as value.
     */
    private HashMap<String, String> selectProMapS = new HashMap<>();//选中属性键值对    取值更快  不保证顺序

    @Override
    public void onBindViewHolder(SearchAdapter.ViewHolder holder, final int position) {

        holder.search_textView_title.setText(list.get(position).getTitle());
        // A recycled holder drops the tags of the row it showed before; this row's are made below.
        holder.viewGroup.removeAllViews();
        //创建Textview
        if (0 == holder.viewGroup.getChildCount()) {
            // One TextView per string in the row's list; an empty list gives an empty array and no
            // tags.
            final TextView[] textViews = new TextView[list.get(position).getList().size()];
            for (index = 0; index < textViews.length; index++) {
                LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Margins and padding are plain pixel values, so the tags keep their size in
                // pixels rather than scaling with screen density.
                marginLayoutParams.setMargins(5, 5, 5, 0);
                //建立一个临时viewinner
                TextView viewinner;
                viewinner = new TextView(context);
                //居中并设置内填充
                viewinner.setGravity(Gravity.CENTER);
                viewinner.setPadding(25, 15, 25, 15);

                textViews[index] = viewinner;
                textViews[index].setBackgroundResource(R.drawable.textview_shop);
                textViews[index].setText(list.get(position).getList().get(index));
                textViews[index].setTextColor(Color.parseColor("#23626b"));

                viewinner.setLayoutParams(marginLayoutParams);
                //将viewinner赋值给textViews[index]
                textViews[index] = viewinner;
                holder.viewGroup.addView(textViews[index]);
            }
            //依次绑定点击事件
            for (int i = 0; i < textViews.length; i++) {
                //i 是代表当前点击的属性Textview下标
                //为了填充map  固定一个键
                textViews[i].setTag(R.id.search_textView_title, textViews);
                // The listener captures the trimmed title, the tag index i and the row position;
                // the title is trimmed here so it matches the key that is looked up when the row
                // is bound again.
                textViews[i].setOnClickListener(new LableClickListener(holder.search_textView_title.getText().toString().trim(), i, position));
            }
        }

        // Restores the selection after rebinding: each child whose text equals the stored value
        // for this title gets the selected colours, while the others keep the default style they
        // were just created with.
        if (selectProMap.get(holder.search_textView_title.getText().toString().trim()) != null) {
            for (int i = 0; i < holder.viewGroup.getChildCount(); i++) {
                TextView tvChildView = (TextView) holder.viewGroup.getChildAt(i);

                if (selectProMap.get(holder.search_textView_title.getText().toString().trim()).equals(tvChildView.getText().toString())) {
                    tvChildView.setBackgroundColor(Color.parseColor("#EE5500"));
                    tvChildView.setTextColor(Color.parseColor("#FFFFFF"));
                }

            }
        }

        holder.itemView.setTag(position);
    }


    /**
     * Handles a click on one tag; position is the tag's index within the row and pos is the row's
     * adapter position.
     */
    class LableClickListener implements View.OnClickListener {
        private int position;  //点击的属性Textview的索引
        private String type;
        private int pos;

        public LableClickListener(String type, int position, int pos) {
            this.type = type;
            this.position = position;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            // Every tag in the row carries the same array, so any clicked tag can reach and
            // restyle all of its siblings.
            TextView[] tvViews = (TextView[]) v.getTag(R.id.search_textView_title);
            TextView tvView = (TextView) v;
            //循环遍历item中的所有属性Textview
            for (int i = 0; i < tvViews.length; i++) {
                //判断是哪个view被点击
                if (tvView.equals(tvViews[i])) {
                    tvViews[i].setBackgroundColor(Color.parseColor("#EE5500"));
                    tvViews[i].setTextColor(Color.parseColor("#FFFFFF"));

                    // Example: if row 1's list is [A, B, C] and C is clicked, position is 2 and
                    // the map stores C under row 1's title, replacing any earlier A or B.
                    selectProMap.put(type, list.get(pos).getList().get(position));
                    selectProMapS.put(list.get(pos)+"", list.get(pos).getList().get(position));

                } else {
                    tvViews[i].setBackgroundResource(R.drawable.textview_shop);
                    tvViews[i].setTextColor(Color.parseColor("#23626b"));
                }
            }

            // The listener receives the adapter's own map fields, so it sees every row's current
            // selection at once, not just the row that was clicked.
            onSelectListener.select(selectProMap,selectProMapS,pos);
        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 for both a null list and an empty list.
        return (list == null || list.size() <= 0) ? 0 : list.size();
    }

    /**
     * Looks up the title and the tag container once per inflated row so that binding does not
     * search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView search_textView_title;
        SKUViewGroup viewGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            search_textView_title = (TextView) itemView.findViewById(R.id.search_textView_title);
            viewGroup = (SKUViewGroup) itemView.findViewById(R.id.search_SKUViewGroup);
        }
    }

}
