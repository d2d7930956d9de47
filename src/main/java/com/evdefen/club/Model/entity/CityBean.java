package com.evdefen.club.Model.entity;

/**
 * A car brand of the brand list: its name and pinyin (whose initial is its letter group).
 */
public class CityBean {

    private String pinyin;
    private String name;

    public CityBean(String pinyin, String name) {
        this.pinyin = pinyin;
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getName() {
        return name;
    }
}
