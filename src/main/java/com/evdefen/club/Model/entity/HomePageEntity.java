/*
 * Holder for two String fields, msg and result, plus two lists: dtlist of DtlistBean records and
 * lbtlist of LbtlistBean records, each reached through a getter and setter. The nested static
 * classes are plain mutable beans with no constructor logic, so every field starts null or 0 until
 * a setter fills it. Lists are stored and returned by reference, so a caller that edits the
 * returned list edits the entity's own list. Nothing here creates either list, so callers must
 * check both for null before iterating.
 */
package com.evdefen.club.Model.entity;

import java.util.List;

public class HomePageEntity {

    private String msg;
    /**
     * result is a String, so compare it with equals rather than ==. It is null until setResult
     * runs.
     */
    private String result;
    private List<DtlistBean> dtlist;
    /**
     * lbtlist starts null like dtlist. The two lists are independent and may differ in length.
     */
    private List<LbtlistBean> lbtlist;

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

    public List<DtlistBean> getDtlist() {
        return dtlist;
    }

    /**
     * Keeps the passed list itself, not a copy, so a later change to that list by the caller also
     * changes what getDtlist returns.
     */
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
     * Bean for one dtlist element. Its fields match Beauty's in name and type, except that it has
     * furl1 alongside furl and lacks name, imageId, dzsl, scsl and shoucangflag. A copy into
     * Beauty therefore has no slot for furl1 and nothing to fill those five.
     */
    public static class DtlistBean {

        private String dtflag;
        private int dianzanflag;
        private String dtid;
        private String dtlx;
        private String dtnr;
        private String fbsj;
        private String furl;
        private String jlid;
        private String jlsj;
        private int lx;
        private int rownum_;
        private String sflb;
        private String wjdx;
        private int wjflag;
        private String wjid;
        private String wjlx;
        private String yhid;
        private String yhmc;
        private String furl1;
        /**
         * height and width are ints defaulting to 0, so a missing size reads as 0. A ratio
         * computed as width / height would throw ArithmeticException when height is 0.
         */
        private int height;
        private int width;
        private String yhtx;
        private String zt;

        public String getDtflag() {
            return dtflag;
        }

        public void setDtflag(String dtflag) {
            this.dtflag = dtflag;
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

        public String getSflb() {
            return sflb;
        }

        public void setSflb(String sflb) {
            this.sflb = sflb;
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

        public String getFurl1() {
            return furl1;
        }

        public void setFurl1(String furl1) {
            this.furl1 = furl1;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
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

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }
    }

    /**
     * Bean for one lbtlist element. Unlike DtlistBean, its lx is a String rather than an int, so
     * lx values from the two lists cannot be compared directly.
     */
    public static class LbtlistBean {

        private String content;
        private String furl;
        private String jlid;
        private String lx;
        private int rownum_;
        /**
         * xssx is a String, so ordering by it compares text, not numbers: "10" sorts before "9".
         */
        private String xssx;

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
