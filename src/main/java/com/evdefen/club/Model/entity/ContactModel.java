package com.evdefen.club.Model.entity;

/**
 * A club in the letter-grouped club list: name, category letter (index), logo URL and intro.
 */
public class ContactModel {

    private String name;
    private String index;
    private String url;
    private String jj;

    public ContactModel(String name, String index, String url, String jj) {
        this.name = name;
        this.index = index;
        this.url = url;
        this.jj = jj;
    }

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    /** The group header text: the category letter. */
    public String getId() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public String getJj() {
        return jj;
    }
}
