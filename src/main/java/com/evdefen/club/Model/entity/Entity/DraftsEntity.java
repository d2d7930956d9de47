/*
 * Immutable holder of one draft's four strings, stored as given with nothing checked or converted.
 */
package com.evdefen.club.Model.entity.Entity;

/**
 * A saved draft: title, type, age and cover image.
 */
public class DraftsEntity {

    private String title;
    private String type;
    /**
     * The age is kept as ready-made text, not as a time value.
     */
    private String time;
    private String image;

    public DraftsEntity(String title, String type, String time, String image) {
        this.title = title;
        this.type = type;
        this.time = time;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
