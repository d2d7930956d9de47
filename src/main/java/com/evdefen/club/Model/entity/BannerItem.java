/*
 * Public-field banner record whose toString returns only title, so it prints null when title is
 * unset.
 */
package com.evdefen.club.Model.entity;

public class BannerItem {

    public String image;
    public String title;
    public String dtid;
   
    @Override
    public String toString() {
        return title;
    }
}
