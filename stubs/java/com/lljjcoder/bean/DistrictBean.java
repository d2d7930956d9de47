// Stand-in for CityPickerView's (com.lljjcoder) DistrictBean: a named entry of the JDCityPicker stand-in.
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
