/*
 * Shows a dialog anchored at the bottom of the screen that loads the user's saved people from the
 * server and lets them tick rows in a list. onCreate binds the views, starts the asynchronous
 * fetch in getData and then sizes the window. The fetch callback fills mList and only then creates
 * the adapter. On save, the adapter's per-row booleans are matched by index against mList, capped
 * by cyrqid and handed to the subclass's onPeopleChosen before the dialog closes. The add button
 * instead opens EditorNameActivity and closes the dialog.
 */
package com.evdefen.club.Controller.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdefen.club.Controller.Adapter.AddNameAdapter;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.R;
import com.evdefen.club.View.my.order.EditorNameActivity;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom dialog that lists people fetched from the server. The user ticks some of them, and the
 * ticked rows go to onPeopleChosen(). How many may be ticked depends on cyrqid.
 */
public abstract class DialogGetHeadPicture extends Dialog implements View.OnClickListener {
    TextView add_user;
    TextView save;
    ImageView cancel;
    ListView listView;
    RelativeLayout line1;
    String value = "";
    String cyrqid = "";
    /**
     * Rebuilt on each save press from the ticked rows of mList, then passed to onPeopleChosen.
     */
    ArrayList<Map<String, Object>> back;
    AddNameAdapter adapter;
    /**
     * Holds the rows in the order the server returned them, and the adapter's checkbox list is
     * read against it by the same index.
     */
    ArrayList<Map<String, Object>> mList;
    /**
     * Used for display metrics, toasts and starting activities.
     */
    private Activity activity;
    private List<String> checkBoxIDList;

    /**
     * cyrqid is kept both for the adapter and for the selection cap applied on save.
     */
    public DialogGetHeadPicture(Activity context, String cyrqid) {
        super(context, R.style.MyDialogTheme);
        activity = context;
        this.cyrqid = cyrqid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting_get_head_picture);

        // Views are looked up before getData runs because its callback sets the adapter on
        // listView.
        cancel = findViewById(R.id.cancel);
        listView = findViewById(R.id.listView);
        line1 = findViewById(R.id.line1);
        add_user = findViewById(R.id.add_user);
        save = findViewById(R.id.save);
        cancel.setOnClickListener(this);
        add_user.setOnClickListener(this);
        save.setOnClickListener(this);
        // Returns at once, and the list stays empty until the request succeeds.
        getData();
       ShowFlowlayout();

        // Must follow setContentView and the lookup of line1, whose layout params it resizes.
        setViewLocation();//保证在dialog在底部
        setCanceledOnTouchOutside(true);

    }

    /**
     * 设置dialog位置，保证在底部
     */
    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);//得到实际的高度等
        // Full screen height in pixels, used both as the window's y offset and to size line1.
        int height = dm.heightPixels;

        Window window = getWindow();
        //获取对话框当前的参数值  
        WindowManager.LayoutParams p = window.getAttributes();
        p.x = 0;//X坐标,这个应该是0
        p.y = height;//Y坐标
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the changed attributes to the window, giving it full width and a height that
        // wraps its content.
        onWindowAttributesChanged(p);


        // The cast holds only while line1's parent in the layout is a LinearLayout; any other
        // parent throws ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line1.getLayoutParams();
        // The list area takes three quarters of the screen, truncated to whole pixels, so a 1920
        // px screen gives 1440 px.
        lp.height = (int) (height * 0.75);

        line1.setLayoutParams(lp);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_user:
                // The dialog closes without calling onPeopleChosen, so nothing is passed back on
                // this path.
                Intent intent = new Intent(activity, EditorNameActivity.class);
                intent.putExtra("flag", "0");
                activity.startActivity(intent);
                cancel();
                break;
            case R.id.cancel:
                cancel();
                break;
            case R.id.save:
                // A fresh result list is made on each press, so a rejected earlier attempt leaves
                // nothing behind.
                back = new ArrayList<>();
                List<String> lists = new ArrayList<>();
                // Before the list has loaded there is no adapter and nobody is chosen.
                List<Boolean> list = adapter == null ? new ArrayList<Boolean>() : adapter.getCheckBoxIDList();
                // Index i of the checkbox list marks row i of mList; for example, [false, true,
                // true] selects the second and third people.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i)) {
                        back.add(mList.get(i));
                    }
                }
                // Caps per cyrqid: "1" allows one person, "2" allows two, and "3" allows four.
                // Zero selections pass and call onPeopleChosen() with an empty list. Any other cyrqid does
                // nothing and leaves the dialog open.
                switch (cyrqid) {
                    case "1":
                        if (back.size() <= 1) {
                            // The subclass is called before cancel(), while the dialog is still
                            // showing.
                            onPeopleChosen(back);
                            cancel();
                        } else {
                            Toast.makeText(activity, "最多选择一个人！", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case "2":
                        if (back.size() <= 2) {
                            onPeopleChosen(back);
                            cancel();
                        } else {
                            Toast.makeText(activity, "最多选择两个人！", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case "3":
                        if (back.size() <= 4) {
                            onPeopleChosen(back);
                            cancel();
                        } else {
                            Toast.makeText(activity, "最多选择四个人！", Toast.LENGTH_SHORT).show();
                        }

                        break;
                }
                break;
        }
    }

    public void getData() {
        // Both lists are replaced, so a repeated call starts from empty rows rather than
        // appending.
        mList = new ArrayList<>();
        checkBoxIDList = new ArrayList<>();
        Map<String, Object> stringMap = new HashMap<>();
        // Token and user id come from stored preferences, default to an empty string when absent,
        // and are sent together as one JSON object in the request body.
        stringMap.put("TOKEN", SPUtils.get(Objects.requireNonNull(activity),
                "token", ""));//Token
        stringMap.put("YHID", SPUtils.get(Objects.requireNonNull(activity),
                "yhid", "")); //用户ID
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl("https://api.example/pub/ddxx/getRyxxList")
                        .addParamJson(String.valueOf(new JSONObject(stringMap)))
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {

                        try {
                            // A body that is not JSON, or that lacks ryList, throws JSONException
                            // and leaves mList empty.
                            JSONObject json = new JSONObject(info.getRetDetail());
                            JSONArray jsonArray = json.getJSONArray("ryList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsona = jsonArray.getJSONObject(i);
                                // getString throws when a key is missing, which ends the loop, and
                                // rows already added are kept.
                                String card = jsona.getString("card");
                                String phone = jsona.getString("phone");
                                String sex = jsona.getString("sex");
                                String rylx = jsona.getString("rylx");
                                String jlid = jsona.getString("jlid");
                                String name = jsona.getString("name");
                                String birthday = jsona.getString("birthday");
                                Map<String, Object> map = new HashMap<>();
                                map.put("card", card);
                                map.put("phone", phone);
                                map.put("sex", sex);
                                map.put("rylx", rylx);
                                map.put("jlid", jlid);
                                map.put("name", name);
                                map.put("birthday", birthday);
                                // Each row starts unselected, stored as the string "false" rather
                                // than as a boolean.
                                map.put("selected", "false");
                                mList.add(map);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The adapter is built after the catch, so a failed parse still shows the
                        // rows read so far, possibly none; until this runs, adapter stays null.
                        adapter = new AddNameAdapter( getContext(),mList, cyrqid);
                        listView.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                    }
                });

    }

    /**
     * Implemented by the caller; each map holds the seven server fields read in getData plus the
     * "selected" entry.
     */
    public abstract void onPeopleChosen(ArrayList<Map<String, Object>> maplist);

    public void ShowFlowlayout(){


    }
}
