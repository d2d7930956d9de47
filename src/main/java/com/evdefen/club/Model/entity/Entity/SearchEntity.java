package com.evdefen.club.Model.entity.Entity;

import java.util.List;

/**
 * A filter row: its title and the options shown as tags.
 */
public class SearchEntity {

    private String title;
    private List<String> list;

    public String getTitle() {
        return title;
    }

    public List<String> getList() {
        return list;
    }
}
