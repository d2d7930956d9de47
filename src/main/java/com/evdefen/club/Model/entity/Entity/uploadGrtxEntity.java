package com.evdefen.club.Model.entity.Entity;

/**
 * The generic write reply {result, msg}; the screens toast msg.
 */
public class uploadGrtxEntity {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
