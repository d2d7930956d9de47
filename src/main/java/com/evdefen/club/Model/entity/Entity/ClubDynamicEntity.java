package com.evdefen.club.Model.entity.Entity;

/**
 * A post card of a club's post list. imgTop "1" shows the top badge, start "1" the filled heart.
 */
public class ClubDynamicEntity {

    private String title;
    private String name;
    private String num;
    private String imgTop;
    private String start;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getImgTop() {
        return imgTop;
    }

    public String getStart() {
        return start;
    }
}
