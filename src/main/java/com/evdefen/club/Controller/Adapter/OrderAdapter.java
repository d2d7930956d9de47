/*
 * Shows a list of orders in a RecyclerView and lets the user pay for, cancel or refund an order
 * from its row. onCreateViewHolder inflates item_order, and ViewHolder binds its views through
 * ButterKnife. onBindViewHolder fills the texts and two rounded images from the OrderEntity at
 * that position and wires the click handlers. An order's status string picks the action: "去支付"
 * shows a cancel label and opens PayActivity, while "退款" asks for confirmation before calling
 * refund. Cancelling calls Setdd. refund and Setdd both post the order id and the saved token as
 * JSON and toast the server's "msg".
 */
package com.evdefen.club.Controller.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Model.entity.Entity.OrderEntity;
import com.evdefen.club.R;
import com.evdefen.club.View.activity.PayActivity;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty list is replaced by whatever the constructor receives, so the caller's list is the
     * one read on every bind.
     */
    private List<OrderEntity> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Used only to build the PromptDialog; plain Context is used for inflating, images, toasts and
     * starting PayActivity.
     */
    Activity mactivity;
    /**
     * Rebuilt on every bind, so all rows show their alerts through the instance built last; each
     * one is built on mactivity.
     */
    PromptDialog promptDialog;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //构造函数
    public OrderAdapter(Context context, List<OrderEntity> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.mactivity = activity;
    }

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params come out right.
        return new OrderAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(final OrderAdapter.ViewHolder holder, final int position) {
        promptDialog = new PromptDialog(mactivity);
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
        //俱乐部名称
        holder.item_order_textView_topTitle.setText(list.get(position).getCarClub());
        //订单状态
        holder.item_order_textView_orderStatus.setText(list.get(position).getOrderStatus());
        //标题
        holder.item_order_textView_orderTitle.setText(list.get(position).getOrderTitle());
        //活动时间
        holder.item_order_textView_orderActivityTime.setText("活动时间: " + list.get(position).getTime1());
        //下单时间
        holder.item_order_textView_orderTime.setText("下单时间: " + list.get(position).getTime2());

        // An empty status hides the action label. INVISIBLE keeps its space so the row layout does
        // not shift. A status such as "退款" becomes the label text instead.
        if (list.get(position).getStatus().length() == 0) {
            holder.item_order_textView_status.setVisibility(View.INVISIBLE);
        } else {
            holder.item_order_textView_status.setVisibility(View.VISIBLE);
            holder.item_order_textView_status.setText(list.get(position).getStatus());
        }

        //总价
        holder.item_order_textView_orderMoney.setText("总价: ￥" + list.get(position).getMoney());

        //以下是图片加载，设置圆角
        RequestOptions options = new RequestOptions();
        // Disk caching is off, so each bind downloads again. The logo is cut to 90x90 pixels with
        // corner radius 10 and no margin. The same placeholder image covers both loading and
        // failure.
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCornersTransformation(10, 0))
                .override(90, 90)
                .placeholder(R.mipmap.zhanweitu_image)
                .error(R.mipmap.zhanweitu_image);
        Glide.with(context).load(list.get(position).getCarLog()).apply(options).into(holder.item_order_imageView_log);

        //以下是图片加载，设置圆角
        RequestOptions options1 = new RequestOptions();
        // Unlike the logo, no override is set, so this image is sized to fit its target view.
        options1.diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCornersTransformation(10, 0))
                .placeholder(R.mipmap.zhanweitu_image)
                .error(R.mipmap.zhanweitu_image);
        Glide.with(context).load(list.get(position).getLog()).apply(options1).into(holder.item_order_imageView_orderImg);

        // Rows bound before setOnItemClickListener is called get no click handler until they are
        // bound again. The position passed on is the one captured at bind time.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        //取消订单
        if (list.get(position).getStatus().equals("去支付")) {
            holder.item_order_textView_status1.setVisibility(View.VISIBLE);
        } else {
            holder.item_order_textView_status1.setVisibility(View.GONE);
        }

        holder.item_order_textView_status1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PromptButton cancel = new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // The views change right after the request is sent, without waiting for
                        // the server's reply. Only the views change, not the OrderEntity, so
                        // binding this row again shows the entity's own status.
                        Setdd(list.get(position).getDdid());
                        holder.item_order_textView_status1.setVisibility(View.GONE);
                        holder.item_order_textView_orderStatus.setText("已取消");
                        holder.item_order_textView_status.setVisibility(View.INVISIBLE);
                    }
                });
                cancel.setFocusBacColor(Color.parseColor("#FAFAD2"));
                cancel.setTextColor(Color.parseColor("#23626c"));
                // The "取消" button does nothing but close the alert; only the "确定" button built
                // above runs the cancel.
                promptDialog.showWarnAlert("是否取消订单？", new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                    }
                }), cancel);
            }
        });

        holder.item_order_textView_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Any status other than these two cases does nothing when tapped, including the
                // empty status whose label is hidden anyway.
                switch (list.get(position).getStatus()) {
                    case "去支付":
                        Intent intent = new Intent(context, PayActivity.class);
                        // The order id and amount go to PayActivity under the extra keys "ddid"
                        // and "money".
                        intent.putExtra("ddid", list.get(position).getDdid());
                        intent.putExtra("money", list.get(position).getMoney());
                        context.startActivity(intent);
                        break;


                    case "退款":
                        PromptButton confirm = new PromptButton("确定", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                // The refund request goes out only after the user confirms. This
                                // row's views are not changed; the server's reply arrives only as
                                // a toast.
                                refund(list.get(position).getDdid());
                            }
                        });
                        confirm.setFocusBacColor(Color.parseColor("#FAFAD2"));
                        confirm.setTextColor(Color.parseColor("#23626c"));
                        promptDialog.showWarnAlert("确定要退款？", new PromptButton("取消", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                            }
                        }), confirm);
                        break;
                }
            }
        });

    }

    //获取总条数
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Each field is filled by name from the matching id when ButterKnife.bind runs in the
     * constructor. Rows must therefore come from a layout that holds all ten ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_order_imageView_log)
        ImageView item_order_imageView_log;
        @BindView(R.id.item_order_imageView_orderImg)
        ImageView item_order_imageView_orderImg;
        @BindView(R.id.item_order_textView_orderActivityTime)
        TextView item_order_textView_orderActivityTime;
        @BindView(R.id.item_order_textView_orderMoney)
        TextView item_order_textView_orderMoney;
        @BindView(R.id.item_order_textView_orderStatus)
        TextView item_order_textView_orderStatus;
        @BindView(R.id.item_order_textView_orderTime)
        TextView item_order_textView_orderTime;
        @BindView(R.id.item_order_textView_orderTitle)
        TextView item_order_textView_orderTitle;
        @BindView(R.id.item_order_textView_status)
        TextView item_order_textView_status;
        @BindView(R.id.item_order_textView_topTitle)
        TextView item_order_textView_topTitle;
        @BindView(R.id.item_order_textView_status1)
        TextView item_order_textView_status1;

        public ViewHolder(View mainView) {
            super(mainView);
            ButterKnife.bind(this, mainView);
        }
    }

    /**
     * Posts {"DDID": ddid, "TOKEN": token} as a JSON body to the refund endpoint. The token is the
     * saved "token" value, or "" when none is stored.
     */
    public void refund(String ddid) {
        //设置请求参数
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("DDID", ddid);
        postMap.put("TOKEN", SPUtils.get(context, "token", ""));

        HttpInfo info = HttpInfo.Builder().setUrl("https://api.example/pub/ddxx/refund")
                .addParamJson(new JSONObject(postMap) + "")
                .build();
        // The post is asynchronous, so refund returns at once and the callbacks below report the
        // outcome.
        OkHttpUtil.getDefault(this).doPostAsync(
                info,
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A reply that is not JSON or lacks "msg" lands in the catch, which shows
                        // the network failure.
                        try {
                            //解析返回的JSON数据，显示msg
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // A failure whose body still carries a "msg" shows that server message
                            // instead of the generic one.
                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "网络连接失败！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // A success reply that cannot be parsed, or has no "msg", is only logged,
                        // and the user sees nothing.
                        try {
                            //解析返回的JSON数据，显示msg
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Asks the server to cancel order id, with the same body shape and reply handling as refund.
     */
    public void Setdd(String id) {
        //设置请求参数
        Map<String, Object> postMap = new HashMap<>();
        // Same body as refund, but sent to the cancel endpoint. An empty token is sent as ""
        // rather than left out.
        postMap.put("DDID", id);
        postMap.put("TOKEN", SPUtils.get(context, "token", ""));

        HttpInfo info = HttpInfo.Builder().setUrl("https://api.example/pub/ddxx/qxdd")
                .addParamJson(new JSONObject(postMap) + "")
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(
                info,
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            //解析返回的JSON数据，显示msg
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // Only the server's "msg" is shown here; this reply does not update
                            // the row.
                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        try {
                            //解析返回的JSON数据，显示msg
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // Falls back to the network-failure toast when the failure body is not
                            // JSON with a "msg".
                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "网络连接失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


}
