// Stand-in for CityPickerView's (com.lljjcoder) JDCityConfig: only the members this app calls. The one show type
// here, province-city-district, is what the JDCityPicker stand-in always shows.
package com.lljjcoder.style.cityjd;

public class JDCityConfig {
    public enum ShowType {
        PRO_CITY_DIS
    }

    private ShowType showType = ShowType.PRO_CITY_DIS;

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public static class Builder {
        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
