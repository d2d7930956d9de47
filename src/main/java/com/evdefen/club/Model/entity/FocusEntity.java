/*
 * Holds one entry as thirteen String fields, all filled by the single constructor and each exposed
 * through a plain getter and setter. The counts are Strings too, so any arithmetic or numeric sort
 * on them needs parsing first. Because a constructor is declared, there is no no-argument
 * constructor, and an instance can only be made by passing all thirteen values.
 */
package com.evdefen.club.Model.entity;

public class FocusEntity {
    private String imageurl;
    private String userurl;
    private String model;
    private String content;
    private String label;
    /**
     * sharenum, likenum, collenctinenum and commentsnum are counts kept as text. Integer.parseInt
     * throws NumberFormatException on null or non-digit text, so parse them with that in mind.
     */
    private String sharenum;
    private String likenum;
    private String collenctinenum;
    private String commentsnum;
    /**
     * comments is a separate String from the count in commentsnum. The class keeps no link between
     * them, so updating one does not change the other.
     */
    private String comments;
    private String myurl;
    private String time;
    private String address;

    /**
     * All thirteen parameters are Strings, so the compiler cannot catch two swapped arguments such
     * as likenum and sharenum. Pass them in exactly the field order shown above.
     */
    public FocusEntity(String imageurl, String userurl, String model, String content, String label, String sharenum, String likenum, String collenctinenum, String commentsnum, String comments, String myurl, String time, String address) {
        this.imageurl = imageurl;
        this.userurl = userurl;
        this.model = model;
        this.content = content;
        this.label = label;
        this.sharenum = sharenum;
        this.likenum = likenum;
        this.collenctinenum = collenctinenum;
        this.commentsnum = commentsnum;
        this.comments = comments;
        this.myurl = myurl;
        this.time = time;
        this.address = address;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getUserurl() {
        return userurl;
    }

    public void setUserurl(String userurl) {
        this.userurl = userurl;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSharenum() {
        return sharenum;
    }

    public void setSharenum(String sharenum) {
        this.sharenum = sharenum;
    }

    public String getLikenum() {
        return likenum;
    }

    public void setLikenum(String likenum) {
        this.likenum = likenum;
    }

    public String getCollenctinenum() {
        return collenctinenum;
    }

    public void setCollenctinenum(String collenctinenum) {
        this.collenctinenum = collenctinenum;
    }

    public String getCommentsnum() {
        return commentsnum;
    }

    public void setCommentsnum(String commentsnum) {
        this.commentsnum = commentsnum;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getMyurl() {
        return myurl;
    }

    public void setMyurl(String myurl) {
        this.myurl = myurl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
