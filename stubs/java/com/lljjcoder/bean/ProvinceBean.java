// Stand-in for CityPickerView's (com.lljjcoder) ProvinceBean: a named entry of the JDCityPicker stand-in.
package com.lljjcoder.bean;

public class ProvinceBean {
    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
