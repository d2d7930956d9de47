/*
 * Binds each city entry's label into R.id.textview of a BaseQuickAdapter row and colours it by the
 * entry's status flag.
 */
package com.evdefen.club.Controller.Adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdefen.club.Model.entity.AddressBean;
import com.evdefen.club.R;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<AddressBean.CityBean, BaseViewHolder> {
    public CityAdapter(int layoutResId, @Nullable List<AddressBean.CityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean.CityBean cityBean) {
        // A true status paints the label #65C15C and a false one #444444; the colour is set on
        // each bind, so a recycled row does not keep an earlier colour.
        helper.setText(R.id.textview,cityBean.getLabel())
                .setTextColor(R.id.textview, Color.parseColor(cityBean.isStatus()?"#65C15C":"#444444"));
    }
}
