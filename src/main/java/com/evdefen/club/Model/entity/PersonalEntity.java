/*
 * Mutable holder for two String fields, msg and result, plus int counts and flags and a block of
 * gzr-prefixed String fields, each with a plain getter and setter. It has only the implicit
 * no-argument constructor, so every field begins null or 0 until set.
 */
package com.evdefen.club.Model.entity;

public class PersonalEntity{

    private String msg;
    private String result;
    /**
     * The int fields (clrzzt, fssl, gzflag, gzsl, hzsl) start at 0, so a value that was never set
     * cannot be told apart from a real 0.
     */
    private int clrzzt;
    private int fssl;
    private int gzflag;
    /**
     * All gzr-prefixed fields are Strings and stay null until their setters run, so check for null
     * before calling methods on them.
     */
    private String gzrgxqm;
    private String gzrsex;
    private String gzrssdq;
    private String gzryhbh;
    private String gzryhfm;
    private String gzryhmc;
    private String gzryhtx;
    private int gzsl;
    private int hzsl;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getClrzzt() {
        return clrzzt;
    }

    public void setClrzzt(int clrzzt) {
        this.clrzzt = clrzzt;
    }

    public int getFssl() {
        return fssl;
    }

    public void setFssl(int fssl) {
        this.fssl = fssl;
    }

    public int getGzflag() {
        return gzflag;
    }

    public void setGzflag(int gzflag) {
        this.gzflag = gzflag;
    }

    public String getGzrgxqm() {
        return gzrgxqm;
    }

    public void setGzrgxqm(String gzrgxqm) {
        this.gzrgxqm = gzrgxqm;
    }

    public String getGzrsex() {
        return gzrsex;
    }

    public void setGzrsex(String gzrsex) {
        this.gzrsex = gzrsex;
    }

    public String getGzrssdq() {
        return gzrssdq;
    }

    public void setGzrssdq(String gzrssdq) {
        this.gzrssdq = gzrssdq;
    }

    public String getGzryhbh() {
        return gzryhbh;
    }

    public void setGzryhbh(String gzryhbh) {
        this.gzryhbh = gzryhbh;
    }

    public String getGzryhfm() {
        return gzryhfm;
    }

    public void setGzryhfm(String gzryhfm) {
        this.gzryhfm = gzryhfm;
    }

    public String getGzryhmc() {
        return gzryhmc;
    }

    public void setGzryhmc(String gzryhmc) {
        this.gzryhmc = gzryhmc;
    }

    public String getGzryhtx() {
        return gzryhtx;
    }

    public void setGzryhtx(String gzryhtx) {
        this.gzryhtx = gzryhtx;
    }

    public int getGzsl() {
        return gzsl;
    }

    public void setGzsl(int gzsl) {
        this.gzsl = gzsl;
    }

    public int getHzsl() {
        return hzsl;
    }

    public void setHzsl(int hzsl) {
        this.hzsl = hzsl;
    }


}
