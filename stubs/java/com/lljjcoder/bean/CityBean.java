// Stand-in for CityPickerView's (com.lljjcoder) CityBean: a named entry of the JDCityPicker stand-in.
package com.lljjcoder.bean;

public class CityBean {
    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
