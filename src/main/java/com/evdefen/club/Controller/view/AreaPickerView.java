/*
 * Shows one RecyclerView whose adapter is swapped as the choice moves down a level: showProvinces,
 * then showCities for the chosen province, then showAreas for the chosen city. The province index
 * is kept in provinceIndex between stages, the city index travels as a parameter, and tv_area
 * shows the path picked so far. Each stage marks the tapped entry's status and clears it on that
 * entry's siblings. finish hands the indexes to the callback, if one is set, and dismisses the
 * dialog.
 */
package com.evdefen.club.Controller.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdefen.club.Controller.Adapter.AreaAdapter;
import com.evdefen.club.Controller.Adapter.CityAdapter;
import com.evdefen.club.Controller.Adapter.ProvinceAdapter;
import com.evdefen.club.Model.entity.AddressBean;
import com.evdefen.club.R;

import java.util.List;

/**
 * Bottom dialog that picks province, city and district from region.json one list after the other.
 * The callback gets the three indexes, or two when the city has no districts. A tap on the title
 * goes back to the provinces.
 */
public class AreaPickerView extends Dialog {
    private final List<AddressBean> addressBeans;
    private AreaPickerViewCallback areaPickerViewCallback;
    private RecyclerView recyclerView;
    private TextView tv_area;
    /**
     * Set on a province tap and read by showCities, showAreas and finish.
     */
    private int provinceIndex;

    public interface AreaPickerViewCallback {
        void callback(int... indexes);
    }

    public AreaPickerView(Context context, int themeResId, List<AddressBean> addressBeans) {
        super(context, themeResId);
        this.addressBeans = addressBeans;
    }

    public void setAreaPickerViewCallback(AreaPickerViewCallback areaPickerViewCallback) {
        this.areaPickerViewCallback = areaPickerViewCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_picker_view);
        // The window settings come after setContentView and pin the dialog to the bottom edge, at
        // full width and at its content's height.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_area = (TextView) findViewById(R.id.tv_area);
        recyclerView = (RecyclerView) findViewById(R.id.rv_area);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back rebuilds the province list but leaves the status flags from earlier
                // choices set.
                showProvinces();
            }
        });
        showProvinces();
    }

    private void showProvinces() {
        tv_area.setText("请选择");
        ProvinceAdapter adapter = new ProvinceAdapter(R.layout.item_area, addressBeans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every sibling first means only the tapped province ends up with status
                // true, also when the user comes back and picks again.
                for (AddressBean bean : addressBeans) bean.setStatus(false);
                addressBeans.get(position).setStatus(true);
                provinceIndex = position;
                showCities();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void showCities() {
        // Declared final so the click listener below reads the same province.
        final AddressBean province = addressBeans.get(provinceIndex);
        tv_area.setText(province.getLabel());
        CityAdapter adapter = new CityAdapter(R.layout.item_area, province.getChildren());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (AddressBean.CityBean bean : province.getChildren()) bean.setStatus(false);
                AddressBean.CityBean city = province.getChildren().get(position);
                city.setStatus(true);
                // A city whose children are null or empty is the last level, so the callback gets
                // two indexes, e.g. (3, 0); otherwise the district list follows.
                if (city.getChildren() == null || city.getChildren().isEmpty()) {
                    finish(provinceIndex, position);
                } else {
                    showAreas(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void showAreas(final int cityIndex) {
        // The city is looked up again from both indexes, so this relies on provinceIndex still
        // holding the province chosen in showCities.
        final AddressBean.CityBean city = addressBeans.get(provinceIndex).getChildren().get(cityIndex);
        tv_area.setText(addressBeans.get(provinceIndex).getLabel() + "-" + city.getLabel());
        AreaAdapter adapter = new AreaAdapter(R.layout.item_area, city.getChildren());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (AddressBean.CityBean.AreaBean bean : city.getChildren()) bean.setStatus(false);
                city.getChildren().get(position).setStatus(true);
                // Sends three indexes, province, city and district, in the order they were picked,
                // e.g. (3, 1, 4).
                finish(provinceIndex, cityIndex, position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Varargs let one method serve both the two-index and the three-index ends. With no callback
     * set, the dialog still closes.
     */
    private void finish(int... indexes) {
        if (areaPickerViewCallback != null) {
            areaPickerViewCallback.callback(indexes);
        }
        dismiss();
    }
}
