/*
 * Lists AddressBean labels through BaseQuickAdapter, with the item layout id given by the caller.
 * Selected entries show green and the others grey. The layout must contain a view with id
 * textview.
 */
package com.evdefen.club.Controller.Adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdefen.club.Model.entity.AddressBean;
import com.evdefen.club.R;

import java.util.List;

public class ProvinceAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public ProvinceAdapter(int layoutResId, @Nullable List<AddressBean> data) {
           super(layoutResId, data);
     }
@Override
     protected void convert(BaseViewHolder helper, AddressBean item) {
     helper.setText(R.id.textview, item.getLabel());
     // Both branches set a color, so a recycled row never keeps the previous item's highlight.
     helper.setTextColor(R.id.textview, item.isStatus() ? Color.parseColor("#65C15C") : Color.parseColor("#444444"));
     }
}
