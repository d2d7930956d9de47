/*
 * Holds one flat record of nine Strings and five ints, with a getter and setter per field and no
 * other logic. No constructor is declared, so the implicit no-argument one yields an instance
 * whose Strings are all null and whose ints are all 0. Values are then filled in through the
 * setters in any order. Because the ints start at 0, a field that was never set cannot be told
 * apart from one set to zero.
 */
package com.evdefen.club.Model.entity.Entity;

public class PersonalEntity {

    private String gzrssdq;
    private String gzryhtx;
    private String gzryhbh;
    private String gzrgxqm;
    private String gzryhfm;
    /**
     * result and msg are ordinary String fields like the rest; nothing in this class reads, checks
     * or interprets them.
     */
    private String result;
    private String gzrsex;
    private String msg;
    private String gzryhmc;
    /**
     * The five int fields from here down accept any int, negatives included, because their setters
     * store the argument without a range check.
     */
    private int gzflag;
    private int fssl;
    private int hzsl;
    private int gzsl;
    private int clrzzt;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGzrssdq() {
        return gzrssdq;
    }

    public void setGzrssdq(String gzrssdq) {
        this.gzrssdq = gzrssdq;
    }

    public String getGzryhtx() {
        return gzryhtx;
    }

    public void setGzryhtx(String gzryhtx) {
        this.gzryhtx = gzryhtx;
    }

    public String getGzryhbh() {
        return gzryhbh;
    }

    public void setGzryhbh(String gzryhbh) {
        this.gzryhbh = gzryhbh;
    }

    public String getGzrgxqm() {
        return gzrgxqm;
    }

    public void setGzrgxqm(String gzrgxqm) {
        this.gzrgxqm = gzrgxqm;
    }

    public String getGzryhfm() {
        return gzryhfm;
    }

    public void setGzryhfm(String gzryhfm) {
        this.gzryhfm = gzryhfm;
    }

    public String getGzrsex() {
        return gzrsex;
    }

    public void setGzrsex(String gzrsex) {
        this.gzrsex = gzrsex;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getGzryhmc() {
        return gzryhmc;
    }

    public void setGzryhmc(String gzryhmc) {
        this.gzryhmc = gzryhmc;
    }

    public int getGzflag() {
        return gzflag;
    }

    public void setGzflag(int gzflag) {
        this.gzflag = gzflag;
    }

    public int getFssl() {
        return fssl;
    }

    public void setFssl(int fssl) {
        this.fssl = fssl;
    }

    public int getHzsl() {
        return hzsl;
    }

    public void setHzsl(int hzsl) {
        this.hzsl = hzsl;
    }

    public int getGzsl() {
        return gzsl;
    }

    public void setGzsl(int gzsl) {
        this.gzsl = gzsl;
    }

    public int getClrzzt() {
        return clrzzt;
    }

    public void setClrzzt(int clrzzt) {
        this.clrzzt = clrzzt;
    }
}
