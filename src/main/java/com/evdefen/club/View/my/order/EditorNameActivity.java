/*
 * Collects a person's name, phone, ID number, sex, birthday and type, and posts them as a new
 * record when the intent flag is "0" or as an update otherwise. onCreate binds the views, getflag
 * prefills the form when the flag is "1", and initView wires the back icon, save button, ID field
 * and type picker. When the ID field loses focus, a valid number fills sex, type and birthday:
 * getSex reads one digit of the ID, and getRealYear computes the age and writes the static
 * Birthday as it goes. Save needs four filled fields, then setData or setupdate posts JSON and
 * closes the screen after a successful request.
 */
package com.evdefen.club.View.my.order;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evdefen.club.Controller.utils.SPUtils;
import com.evdefen.club.Controller.utils.StatusBarUtil;
import com.evdefen.club.Model.entity.Entity.uploadGrtxEntity;
import com.evdefen.club.R;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;

public class EditorNameActivity extends AppCompatActivity {

    /**
     * Written by getRealYear as a side effect and read by the ID focus listener right after; being
     * static, it is shared by every instance and keeps its last value.
     */
    static String Birthday = "";
    @BindView(R.id.name_error)
    ImageView name_error;
    @BindView(R.id.phone_error)
    ImageView phone_error;
    @BindView(R.id.card_error)
    ImageView card_error;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.card)
    EditText card;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.iv_topLogout)
    ImageView iv_topLogout;
    @BindView(R.id.save)
    TextView save;
    /**
     * Created in initView, then replaced by a new dialog each time the type label is tapped.
     */
    PromptDialog promptDialog;
    /**
     * Sent as RYLX: "0" for adults, "1" for ages 6 to 17 or a child picked by hand, "2" for under
     * 6; it stays empty until prefilled, derived or chosen.
     */
    String personType = "";
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    //获取真实年份
    public static int getRealYear(String idcard) {
        String tmp;
        // A null or empty ID skips the block, so the result is 0.
        int returnYear = 0;
        int age = 0;
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to compare it with the 1-based month in the
        // ID.
        int month = ca.get(Calendar.MONTH) + 1;
        int day = ca.get(Calendar.DAY_OF_MONTH);

        if (!TextUtils.isEmpty(idcard)) {
            // Characters 6 to 13 hold the birth date, e.g. "19900521" becomes Birthday
            // "1990-05-21"; a 15-digit ID holds it at 6 to 11 without the century, e.g. "900521".
            tmp = idcard.length() == 15 ? "19" + idcard.substring(6, 12) : idcard.substring(6, 14);
            //从身份证号中取出生日期，存入Birthday
            if (!TextUtils.isEmpty(tmp) && tmp.length() == 8){
                // For any ID matching the field's pattern, tmp has 8 characters, so Birthday is
                // rewritten on each call.
                Birthday = tmp.substring(0, 4) + "-" + tmp.substring(4, 6) + "-" + tmp.substring(6, 8);

            }
                // The age: this year minus the birth year, one less before this year's birthday.
                returnYear = year - Integer.parseInt(tmp.substring(0, 4));

                // For example, the current month 3 against birth month 5 gives -2, so the birthday
                // has not come yet this year and one year is taken off.
                int returnMonth = month - Integer.parseInt(tmp.substring(4, 6));
                if (returnMonth < 0) {
                    returnYear = returnYear - 1;
                } else if (returnMonth == 0) {
                    // In the birth month the day decides: current day 20 against birth day 21
                    // gives -1, so one year is taken off; equal days count as the birthday
                    // reached.
                    int returnDay = day - Integer.parseInt(tmp.substring(6, 8));
                    if (returnDay < 0) {
                        returnYear = returnYear - 1;
                    }
                }


        }

        return returnYear;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_name);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

        ButterKnife.bind(this);

        getflag();
        initView();
        initData();
    }

    private void getflag() {
        String flag = getIntent().getStringExtra("flag");
        // Only flag "1" prefills the form from the intent extras and retitles the screen; any
        // other flag leaves the layout's text.
        if (flag.equals("1")) {
            tv_topTitle.setText("修改资料");
            name.setText(getIntent().getStringExtra("name"));
            phone.setText(getIntent().getStringExtra("phone"));
            birthday.setText(getIntent().getStringExtra("birthday"));
            card.setText(getIntent().getStringExtra("card"));
            // personType keeps the raw rylx even when it matches none of the cases below; the type label
            // then keeps its layout text.
            personType = getIntent().getStringExtra("rylx");
            switch (getIntent().getStringExtra("rylx")) {
                case "0":
                    type.setText("成人");
                    break;
                // "1" and "2" show the same label; only personType keeps them apart.
                case "1":
                    type.setText("儿童");
                    break;
                case "2":
                    type.setText("儿童");
                    break;
            }
            sex.setText(getIntent().getStringExtra("sex"));

        }
    }

    private void initView() {
        promptDialog = new PromptDialog(this);

        iv_topLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditorNameActivity.this.finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sex and type are not checked; birthday is normally filled by the ID focus
                // listener, so a valid ID entered and left is usually enough for it.
                if (name.getText().toString().length() != 0 && card.getText().toString().length() != 0 && phone.getText().toString().length() != 0 && birthday.getText().toString().length() != 0) {
                    // Flag "0" creates a record; any other value updates the one given by the
                    // "jlid" extra.
                    if (getIntent().getStringExtra("flag").equals("0")) {
                        setData();
                    } else {
                        setupdate();
                    }
                } else {
                    Toast.makeText(EditorNameActivity.this, "请完善信息！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is false when focus leaves the field, so the check runs once the user moves
                // on.
                if (!b) {
                    // Only 15 digits, or 17 digits and a digit or X, pass. For those, sex, type and
                    // birthday are derived from the ID.
                    if (!card.getText().toString().matches("\\d{15}|\\d{17}[\\dXx]")) {
                        card_error.setVisibility(View.VISIBLE);
                    } else {
                        card_error.setVisibility(View.INVISIBLE);
                        sex.setText(getSex(card.getText().toString()));
                        // getRealYear runs up to three times here, each run rewriting Birthday
                        // with the same value; an age of 17 gives "1" and an age of 5 gives "2".
                        if (getRealYear(card.getText().toString()) >= 18) {
                            type.setText("成人");
                            personType = "0";
                        } else if (getRealYear(card.getText().toString()) < 18 && getRealYear(card.getText().toString()) >= 6) {
                            type.setText("儿童");
                            personType = "1";
                        } else {
                            type.setText("儿童");
                            personType = "2";
                        }
                        // Birthday holds the date from the getRealYear calls just above.
                        birthday.setText(Birthday);

                    }
                }
            }
        });

        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptDialog = new PromptDialog(EditorNameActivity.this);
                PromptButton cancel = new PromptButton("取消", null);
                // The sheet offers only adult ("0") and child ("1"); "2" comes only from an ID
                // under 6 or from a prefilled rylx.
                promptDialog.showAlertSheet("", true, cancel,
                        new PromptButton("成人", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                type.setText("成人");
                                personType = "0";
                            }
                        }), new PromptButton("儿童", new PromptButtonListener() {
                            @Override
                            public void onClick(PromptButton button) {
                                type.setText("儿童");
                                personType = "1";
                            }
                        }));
            }
        });
    }

    private void initData() {




    }

    /**
     * The sex digit is the 15th character of a 15-digit ID or the 17th of an 18-character ID: odd
     * gives "男", even gives "女". For example, a 17th digit of 3 gives "男". Any other length also
     * gives "男".
     */
    public String getSex(String Idcard) {
        String Id = Idcard.trim();
        if (Id.length() == 15) {
            String sex = Id.substring(14, 15);
            // parseInt throws on a non-digit; the field's pattern ensures this position is a digit
            // before getSex is called.
            int sexs = Integer.parseInt(sex);
            if (sexs % 2 == 0) {
                return "女";
            } else {
                return "男";
            }
        } else if (Id.length() == 18) {
            String sex = Id.substring(16).substring(0, 1);
            int sexs = Integer.parseInt(sex);
            if (sexs % 2 == 0) {
                return "女";
            } else {
                return "男";
            }
        }
        return "男";
    }


    /**
     * Posts a new person record built from the form and personType, together with the saved token
     * and user id.
     */
    public void setData() {

        Log.i("fwebufwe", "????111");

        String url = "https://api.example/pub/ddxx/insertRyxx";
        Map<String, Object> map = new HashMap<>();

        map.put("TOKEN",SPUtils.get(Objects.requireNonNull(this),"token",""));
        map.put("YHID",SPUtils.get(Objects.requireNonNull(this),"yhid",""));
        map.put("NAME", name.getText().toString().trim());

        map.put("CARD", card.getText().toString().trim());
        map.put("PHONE", phone.getText().toString().trim());
        map.put("SEX", sex.getText().toString().trim());
        map.put("BIRTHDAY", birthday.getText().toString().trim());
        // personType is sent as it is, an empty string if no type was ever set.
        map.put("RYLX", personType);

        // The map becomes one JSON object whose text is the request body.
        HttpInfo info = HttpInfo.Builder().setUrl(url).addParamJson(String.valueOf(new JSONObject(map))).build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new com.okhttplib.callback.Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String results = info.getRetDetail();
                // The answer is read with Gson only for its message.
                uploadGrtxEntity uploadGrtxEntity = new Gson().fromJson(results, com.evdefen.club.Model.entity.Entity.uploadGrtxEntity.class);
                Toast.makeText(EditorNameActivity.this, uploadGrtxEntity.getMsg(), Toast.LENGTH_SHORT).show();
                // The screen closes after any successful HTTP answer, whatever the message says.
                EditorNameActivity.this.finish();
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The failure detail is the network error, not a JSON answer.
                Toast.makeText(EditorNameActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Same as setData, but posts to the update endpoint and adds JLID from the "jlid" extra to
     * name the record to change.
     */
    public void setupdate()
    {
        Log.i("fwebufwe","????");

        String url="https://api.example/pub/ddxx/updateRyxx";
        Map<String,Object> map=new HashMap<>();

        map.put("TOKEN",SPUtils.get(Objects.requireNonNull(this),"token",""));
        map.put("YHID",SPUtils.get(Objects.requireNonNull(this),"yhid",""));
        map.put("NAME",name.getText().toString().trim());

        map.put("CARD",card.getText().toString().trim());
        map.put("JLID",getIntent().getStringExtra("jlid"));
        map.put("PHONE",phone.getText().toString().trim());
        map.put("SEX",sex.getText().toString().trim());
        map.put("BIRTHDAY",birthday.getText().toString().trim());
        map.put("RYLX",personType);


        HttpInfo info=HttpInfo.Builder().setUrl(url).addParamJson(String.valueOf(new JSONObject(map))).build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new com.okhttplib.callback.Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                String results=info.getRetDetail();
                uploadGrtxEntity uploadGrtxEntity=new Gson().fromJson(results,com.evdefen.club.Model.entity.Entity.uploadGrtxEntity.class);
                Toast.makeText(EditorNameActivity.this,uploadGrtxEntity.getMsg(),Toast.LENGTH_SHORT).show();
                // Closes after any successful answer, as in setData.
                EditorNameActivity.this.finish();
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The failure detail is the network error, not a JSON answer.
                Toast.makeText(EditorNameActivity.this,"网络连接失败！",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
