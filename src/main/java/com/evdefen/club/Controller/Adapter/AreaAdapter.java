/*
 * A list adapter that shows each area's label in one text view and colours it by the area's status
 * flag.
 */
package com.evdefen.club.Controller.Adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdefen.club.Model.entity.AddressBean;
import com.evdefen.club.R;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<AddressBean.CityBean.AreaBean, BaseViewHolder> {

    public AreaAdapter(int layoutResId, @Nullable List<AddressBean.CityBean.AreaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean.CityBean.AreaBean item) {
        // 给中间的文本内容添加数据
        helper.setText(R.id.textview, item.getLabel());
        // The colour is green when isStatus() is true and dark grey otherwise. Both are parsed
        // from hex strings on every bind.
        helper.setTextColor(R.id.textview, Color.parseColor(item.isStatus()?"#65C15C":"#444444"));

    }
}
