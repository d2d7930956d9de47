/*
 * Groups a result String and a msg String with two lists of nested records, DtlistBean and
 * LbtlistBean, and gives every value a plain getter and setter. Both nested classes are static, so
 * they can be created and filled without an enclosing HomePageEntity. The outer object only keeps
 * references to the lists it is given. Nothing here validates or copies data: a list that was
 * never set stays null. A getter hands back the same list object its setter received, so changes
 * made through either reference show up through the other.
 */
package com.evdefen.club.Model.entity.Entity;

import java.util.List;

public class HomePageEntity {

    private String result;
    private String msg;
    /**
     * Stays null until setDtlist is called, so code iterating it must handle null as well as an
     * empty list.
     */
    private List<DtlistBean> dtlist;
    /**
     * Like dtlist, this is null until its setter runs, and it is stored as given rather than
     * copied.
     */
    private List<LbtlistBean> lbtlist;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DtlistBean> getDtlist() {
        return dtlist;
    }

    public void setDtlist(List<DtlistBean> dtlist) {
        this.dtlist = dtlist;
    }

    public List<LbtlistBean> getLbtlist() {
        return lbtlist;
    }

    public void setLbtlist(List<LbtlistBean> lbtlist) {
        this.lbtlist = lbtlist;
    }

    /**
     * Carries twenty-three fields. The six ints (rownum_, wjflag, dianzanflag, width, height, lx)
     * default to 0, and the seventeen Strings default to null. An int that was never set therefore
     * reads the same as one explicitly set to zero.
     */
    public static class DtlistBean {

        private String furl;
        private String dtlx;
        private String wjid;
        private String dtnr;
        private String wjdx;
        private String sflb;
        private String yhid;
        /**
         * The trailing underscore is part of the name and is mirrored in getRownum_ and
         * setRownum_, so anything matching fields to accessor names must keep it.
         */
        private int rownum_;
        private String zt;
        private String yhmc;
        private String dtid;
        private int wjflag;
        private String fbsj;
        private String jlsj;
        private String furl1;
        private int dianzanflag;
        private String wjlx;
        private String dtflag;
        private String jlid;
        private String yhtx;
        private int width;

        public int getDianzanflag() {
            return dianzanflag;
        }

        public void setDianzanflag(int dianzanflag) {
            this.dianzanflag = dianzanflag;
        }

        /**
         * Declared after the dianzanflag accessors; field position in a Java class has no effect,
         * so height and lx behave exactly like the fields above.
         */
        private int height;
        /**
         * This lx is an int, while LbtlistBean declares its own lx as a String, so a value copied
         * between the two needs an explicit conversion.
         */
        private int lx;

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

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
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

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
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

        public String getYhtx() {
            return yhtx;
        }

        public void setYhtx(String yhtx) {
            this.yhtx = yhtx;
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

        public String getSflb() {
            return sflb;
        }

        public void setSflb(String sflb) {
            this.sflb = sflb;
        }

        public String getFurl1() {
            return furl1;
        }

        public void setFurl1(String furl1) {
            this.furl1 = furl1;
        }
    }

    /**
     * Six fields: five Strings plus the int rownum_. It shares the names furl, jlid, lx and
     * rownum_ with DtlistBean, but the two are unrelated types, and one cannot be passed where the
     * other is expected.
     */
    public static class LbtlistBean {

        private String furl;
        private String xssx;
        private String lx;
        private String content;
        private String jlid;
        private int rownum_;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getLx() {
            return lx;
        }

        public void setLx(String lx) {
            this.lx = lx;
        }

        public int getRownum_() {
            return rownum_;
        }

        public void setRownum_(int rownum_) {
            this.rownum_ = rownum_;
        }

        public String getXssx() {
            return xssx;
        }

        public void setXssx(String xssx) {
            this.xssx = xssx;
        }
    }
}
