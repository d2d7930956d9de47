/*
 * Immutable holder of the four strings of one message row, kept exactly as given.
 */
package com.evdefen.club.Model.entity.Entity;

/**
 * A private message row: sender avatar URL, sender name, text and time.
 */
public class InformationEntity {

    private String yhtx;
    private String yhmc;
    private String lynr;
    private String jlsj;

    /**
     * Parameter order is avatar, name, text, time; a swap still compiles but mislabels the row.
     */
    public InformationEntity(String yhtx, String yhmc, String lynr, String jlsj) {
        this.yhtx = yhtx;
        this.yhmc = yhmc;
        this.lynr = lynr;
        this.jlsj = jlsj;
    }

    public String getYhtx() {
        return yhtx;
    }

    public String getYhmc() {
        return yhmc;
    }

    public String getLynr() {
        return lynr;
    }

    public String getJlsj() {
        return jlsj;
    }
}
