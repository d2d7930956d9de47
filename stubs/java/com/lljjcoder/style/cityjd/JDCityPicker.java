// Stand-in for CityPickerView's (com.lljjcoder) JD-style JDCityPicker: only the members this app calls. It lists a
// small built-in set of provinces, then the chosen one's cities, then that city's districts, each in a list
// dialog, and reports the three choices to onSelected; backing out of a list calls onCancel.
package com.lljjcoder.style.cityjd;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * Offers only the four provinces in the table below, with one plain list dialog per level, whereas
 * the library covers all of China's provinces in one bottom popup.
 */
public class JDCityPicker {
    /** Province|city:district,district|city:district,... */
    private static final String[] DATA = {
            "北京市|北京市:东城区,西城区,朝阳区,海淀区",
            "上海市|上海市:黄浦区,徐汇区,浦东新区",
            "广东省|广州市:天河区,越秀区,海珠区|深圳市:福田区,南山区,罗湖区",
            "浙江省|杭州市:上城区,西湖区,拱墅区|宁波市:海曙区,江北区,鄞州区",
    };

    private Context context;
    private JDCityConfig config;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    /**
     * The config is stored but never read, so the picker always asks for province, city and
     * district.
     */
    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final String[] provinces = new String[DATA.length];
        for (int i = 0; i < DATA.length; i++) provinces[i] = DATA[i].split("\\|")[0];
        choose("选择省份", provinces, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int p) {
                final String[] cityEntries = DATA[p].substring(DATA[p].indexOf('|') + 1).split("\\|");
                final String[] cities = new String[cityEntries.length];
                for (int i = 0; i < cities.length; i++) cities[i] = cityEntries[i].split(":")[0];
                final String province = provinces[p];
                choose(province, cities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int c) {
                        final String city = cities[c];
                        final String[] districts = cityEntries[c].split(":")[1].split(",");
                        choose(city, districts, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int d) {
                                if (listener != null) {
                                    listener.onSelected(new ProvinceBean(province), new CityBean(city),
                                            new DistrictBean(districts[d]));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void choose(String title, String[] items, DialogInterface.OnClickListener onPick) {
        new AlertDialog.Builder(context).setTitle(title).setItems(items, onPick)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) listener.onCancel();
                    }
                }).show();
    }
}
