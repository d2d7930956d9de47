/*
 * Immutable holder of seven strings for one notification row, stored and returned as given, with
 * no parsing of the time or the type.
 */
package com.evdefen.club.Model.entity.Entity;

/**
 * A system notification (xttz): club name, title, time, club logo URL, type, text and activity
 * cover URL.
 */
public class SystemNotificationEntity {

    private String jlbmc;
    private String tszt;
    private String tssj;
    private String jlbtx;
    private String lx;
    private String tsnr;
    private String hdfmt;

    /**
     * Seven String parameters in field order: club name, title, time, logo, type, text, cover; a
     * swapped pair still compiles, so callers must keep this order.
     */
    public SystemNotificationEntity(String jlbmc, String tszt, String tssj, String jlbtx, String lx,
                                    String tsnr, String hdfmt) {
        this.jlbmc = jlbmc;
        this.tszt = tszt;
        this.tssj = tssj;
        this.jlbtx = jlbtx;
        this.lx = lx;
        this.tsnr = tsnr;
        this.hdfmt = hdfmt;
    }

    public String getJlbmc() {
        return jlbmc;
    }

    public String getTszt() {
        return tszt;
    }

    public String getTssj() {
        return tssj;
    }

    public String getJlbtx() {
        return jlbtx;
    }

    public String getLx() {
        return lx;
    }

    public String getTsnr() {
        return tsnr;
    }

    public String getHdfmt() {
        return hdfmt;
    }
}
