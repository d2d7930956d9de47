package com.evdefen.club.Model.entity.Entity;

/**
 * The generic write reply {result, msg}; the screens toast msg.
 */
public class uploadGrtxEntity {

    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
