/*
 * Holds one search reply; with no constructor or setters, its fields are filled only by reflective
 * mapping from the reply's keys, so each field name must match its key exactly.
 */
package com.evdefen.club.Model.entity;

import java.util.List;

/**
 * Reply of search/searchYh: {result, yhlist:[{yhmc, gxqm, jlbmc, yhtx}]}.
 */
public class SearchUserEntity {

    private String result;
    private List<YhlistBean> yhlist;

    public String getResult() {
        return result;
    }

    public List<YhlistBean> getYhlist() {
        return yhlist;
    }

    /**
     * Static nested, so it can be created without an outer SearchUserEntity instance.
     */
    public static class YhlistBean {
        private String yhmc;
        private String gxqm;
        private String jlbmc;
        private String yhtx;

        public String getYhmc() {
            return yhmc;
        }

        public String getGxqm() {
            return gxqm;
        }

        public String getJlbmc() {
            return jlbmc;
        }

        /** The avatar's file name under /upload/. */
        public String getYhtx() {
            return yhtx;
        }
    }
}
