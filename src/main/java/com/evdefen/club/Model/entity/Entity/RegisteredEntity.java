package com.evdefen.club.Model.entity.Entity;

/**
 * Reply of registYhxx as Gson reads it: {result, msg} (its token and yhid are read separately).
 */
public class RegisteredEntity {

    private String result;
    private String msg;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
