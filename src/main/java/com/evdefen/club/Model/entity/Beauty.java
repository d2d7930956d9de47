/*
 * Mutable record with the same keys and types as HomePageEntity.DtlistBean, except that it adds
 * name, imageId, dzsl, scsl and shoucangflag and drops furl1. The constructor fills eleven fields.
 * Every other field keeps its Java default (null for Strings, 0 for ints) until its setter runs.
 * name and imageId have getters but no setters, so they are fixed once built, while every other
 * field can be changed at any time. No setter checks or converts its value.
 */
package com.evdefen.club.Model.entity;

public class Beauty {
    private String name;
    private int imageId;

    private int dianzanflag;
    private int dzsl;
    /**
     * dtid is not a constructor argument, so it is null until setDtid runs, and code that keys
     * items by dtid must set it first.
     */
    private String dtid;
    private String dtlx;
    private String dtnr;
    private String fbsj;
    private String furl;
    private String jlid;
    private String jlsj;
    private int lx;
    /**
     * The underscore is part of the property name, so the accessors are getRownum_ and setRownum_.
     */
    private int rownum_;
    private int shoucangflag;
    private String wjdx;
    private int wjflag;
    private String wjid;
    private String wjlx;
    private String yhid;
    private String yhmc;
    private String zt;
    private String dtflag;
    /**
     * height is not a constructor argument while width is, so after construction height reads 0
     * even though width holds a real value, until setHeight runs.
     */
    private int height;
    private int scsl;
    private String sflb;
    private int width;
    private String yhtx;

    /**
     * Arguments come in a different order from the field declarations, for example furl third and
     * width seventh. Several Strings sit side by side (yhtx, yhmc), so swapping them still
     * compiles. Fields not listed here, such as scsl and shoucangflag, stay at their defaults.
     */
    public Beauty(String name, int imageId, String furl, String yhtx, String yhmc, int dzsl, int width, String yhid, String jlid, int dianzanflag,String dtlx){
        this.name = name;
        this.imageId = imageId;
        this.furl = furl;
        this.yhtx = yhtx;
        this.yhmc = yhmc;
        this.dzsl = dzsl;
        this.width = width;
        this.yhid = yhid;
        this.jlid = jlid;
        this.dianzanflag = dianzanflag;
        this.dtlx = dtlx;
    }

    public String getName(){
        return this.name;
    }

    public int getImageId(){
        return this.imageId;
    }

    public int getDianzanflag() {
        return dianzanflag;
    }

    public void setDianzanflag(int dianzanflag) {
        this.dianzanflag = dianzanflag;
    }

    public String getDtid() {
        return dtid;
    }

    public void setDtid(String dtid) {
        this.dtid = dtid;
    }

    public String getDtlx() {
        return dtlx;
    }

    public void setDtlx(String dtlx) {
        this.dtlx = dtlx;
    }

    public String getDtnr() {
        return dtnr;
    }

    public void setDtnr(String dtnr) {
        this.dtnr = dtnr;
    }

    public String getFbsj() {
        return fbsj;
    }

    public void setFbsj(String fbsj) {
        this.fbsj = fbsj;
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public String getJlid() {
        return jlid;
    }

    public void setJlid(String jlid) {
        this.jlid = jlid;
    }

    public String getJlsj() {
        return jlsj;
    }

    public void setJlsj(String jlsj) {
        this.jlsj = jlsj;
    }

    public int getLx() {
        return lx;
    }

    public void setLx(int lx) {
        this.lx = lx;
    }

    public int getRownum_() {
        return rownum_;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public int getShoucangflag() {
        return shoucangflag;
    }

    public void setShoucangflag(int shoucangflag) {
        this.shoucangflag = shoucangflag;
    }

    public String getWjdx() {
        return wjdx;
    }

    public void setWjdx(String wjdx) {
        this.wjdx = wjdx;
    }

    public int getWjflag() {
        return wjflag;
    }

    public void setWjflag(int wjflag) {
        this.wjflag = wjflag;
    }

    public String getWjid() {
        return wjid;
    }

    public void setWjid(String wjid) {
        this.wjid = wjid;
    }

    public String getWjlx() {
        return wjlx;
    }

    public void setWjlx(String wjlx) {
        this.wjlx = wjlx;
    }

    public String getYhid() {
        return yhid;
    }

    public void setYhid(String yhid) {
        this.yhid = yhid;
    }

    public String getYhmc() {
        return yhmc;
    }

    public void setYhmc(String yhmc) {
        this.yhmc = yhmc;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getDtflag() {
        return dtflag;
    }

    public void setDtflag(String dtflag) {
        this.dtflag = dtflag;
    }

    public int getDzsl() {
        return dzsl;
    }

    public void setDzsl(int dzsl) {
        this.dzsl = dzsl;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getScsl() {
        return scsl;
    }

    public void setScsl(int scsl) {
        this.scsl = scsl;
    }

    public String getSflb() {
        return sflb;
    }

    public void setSflb(String sflb) {
        this.sflb = sflb;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getYhtx() {
        return yhtx;
    }

    public void setYhtx(String yhtx) {
        this.yhtx = yhtx;
    }
}
