/*
 * Shows a bottom-anchored dialog in which the user picks one of seven colours and confirms the
 * choice. onCreate finds the views, sizes and places the window in setViewLocation, then getData
 * builds one row map per colour and hands the list to allclubadapter. The adapter highlights the
 * tapped row and calls back into the dialog, which stores that row's label in color_text. The
 * queding click passes the label to onColorChosen and closes the dialog. Subclasses supply
 * onColorChosen, photo and mFlowLayout.
 */
package com.evdefen.club.Controller.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdefen.club.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Dialog showing seven colour choices in a two-column grid. When the queding view is clicked, the
 * subclass receives the chosen text through onColorChosen and the dialog is then cancelled.
 */
public abstract class ColorsPopup extends Dialog implements View.OnClickListener {
    private Activity activity;
    RecyclerView recycler_view;
    ImageView cancel;
    LinearLayout lin;
    TextView queding;
    /**
     * colo and colo_text are read by the same index, so the image and label of a colour must sit
     * at the same position in both arrays.
     */
    int[] colo = {R.mipmap.zhenzhuhei, R.mipmap.zhenzhubai, R.mipmap.baoshilan, R.mipmap.shimohui, R.mipmap.taikongyin, R.mipmap.haoyuehong, R.mipmap.qitacolo};
    String[] colo_text = {"珍珠黑", "珍珠白", "宝石蓝", "石墨灰", "太空银", "皓月红", "其    他"};
    String color_text = "";

    public ColorsPopup(Activity activity) {
        super(activity, R.style.MyDialogTheme);
        this.activity = activity;
    }

    String value = " ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_popup);

        // lin must be found before setViewLocation reads its layout params, and recycler_view
        // before getData sets its adapter, or those calls fail on null.
        cancel = findViewById(R.id.cancel);
        lin = (LinearLayout) findViewById(R.id.lin);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        queding = (TextView) findViewById(R.id.queding);


        cancel.setOnClickListener(this);
        queding.setOnClickListener(this);
        recycler_view.setOnClickListener(this);


        ShowFlowlayout();
        setViewLocation();

        getData();

        setCanceledOnTouchOutside(true);
    }

    //设置视图的位置
    @SuppressLint("WrongConstant")
    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics(); //获取屏幕信息
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The display height becomes the window's y offset, which pushes the dialog to the bottom
        // edge.
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams wm = this.getWindow().getAttributes();
        wm.x = 0;
        wm.y = screenHeight;
        wm.width = WindowManager.LayoutParams.MATCH_PARENT;
        wm.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(wm);
        LinearLayout.LayoutParams linearParams;
        linearParams = (LinearLayout.LayoutParams) lin.getLayoutParams();// 取控件lin当前的布局参数
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = manager.getDefaultDisplay().getHeight();
        // lin gets half the display height plus 60 pixels; with a 1920-pixel display, integer
        // division gives 1920 / 4 = 480, times 2 is 960, plus 60 is 1020.
        linearParams.height = height / 4 * 2 + 60;
        lin.setLayoutParams(linearParams);
    }


    @Override
    public void onClick(View v) {
        // Only cancel and queding have cases; clicks from any other view fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.cancel:
                cancel();//实现关闭面板
                break;
            case R.id.queding:
                // The selection is handed to onColorChosen before cancel() closes the dialog.
                onColorChosen( color_text);
                cancel();
                break;


            default:
                break;
        }
    }

    public void getData() {
        // Rows are laid out in two vertical columns, and the list is not scrolled as a nested
        // child.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setHasFixedSize(true);

        ArrayList<Map<String, Object>> data_list = new ArrayList<>();
        // The bound 7 equals the length of both colo and colo_text; adding a colour means changing
        // both arrays and this bound together, since reading past an array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 7; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Each row map holds an Integer drawable id under "image" and a String under "text";
            // onBindViewHolder casts and reads them by these keys.
            map.put("image", colo[i]);
            map.put("text", colo_text[i]);
            data_list.add(map);
        }
        allclubadapter allclub = new allclubadapter(activity, data_list);
        recycler_view.setAdapter(allclub);
        allclub.setOnItemClickListener(new allclubadapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the most recently tapped colour is kept. If nothing is tapped, color_text
                // keeps its initial value and that is what onColorChosen receives.
                color_text = data_list.get(position).get("text").toString();

            }
        });
    }

    public void ShowFlowlayout() {

    }

    /**
     * Subclasses must implement photo, onColorChosen and mFlowLayout; of these, this class only
     * calls onColorChosen.
     */
    public abstract void photo();

    public abstract void onColorChosen(String text);

    public abstract void mFlowLayout(String text);

    /**
     * Keeps the row maps given by the dialog and a highlight flag per bound position in map; a tap
     * on a row reports that row's position to the registered OnItemClickListener.
     */
    public static class allclubadapter extends RecyclerView.Adapter<allclubadapter.ViewHolder> {
        private Context context;

        ArrayList<Map<String, Object>> data_list;
        private Map<Integer, Boolean> map = new HashMap<>();


        public allclubadapter(Context context, ArrayList<Map<String, Object>> data_list) {
            this.context = context;
            this.data_list = data_list;
        }

        private OnItemClickListener onItemClickListener;

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        @SuppressLint("CheckResult")
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Items are inflated from color_item with the parent supplying layout params but not
            // attached, because RecyclerView attaches them itself.
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.color_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.itemView.setTag(position);
            // map marks the chosen colour: a bind keeps its entry (false when new) and draws it.
            map.put(position, Boolean.TRUE.equals(map.get(position)));
            // A background resource of 0 removes the highlight from a recycled view that showed it
            // for an earlier position.
            holder.lin.setBackgroundResource(map.get(position) ? R.drawable.color_shape : 0);
            holder.image.setImageResource((Integer) data_list.get(position).get("image"));
            holder.text.setText(data_list.get(position).get("text").toString());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The tapped colour becomes the only chosen one; the rebind clears the others.
                    holder.lin.setBackgroundResource(R.drawable.color_shape);
                    for (Integer key : map.keySet()) map.put(key, key == position);
                    notifyDataSetChanged();
                    // The listener is called without a null check, so setOnItemClickListener must
                    // be called before any tap, as getData does.
                    onItemClickListener.onItemClick(view, position);
                }
            });
            if (onItemClickListener != null) {

            }

        }


        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return data_list == null ? 0 : data_list.size();
        }

        //绑定view，一个item对应一个View
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image)
            ImageView image;
            @BindView(R.id.lin)
            LinearLayout lin;
            @BindView(R.id.text)
            TextView text;

            public ViewHolder(View view) {
                super(view);
                // ButterKnife.bind finds ColorsPopup$allclubadapter$ViewHolder_ViewBinding for
                // this class and fills image, lin and text from the item view.
                ButterKnife.bind(this, view);
            }
        }
    }
}
