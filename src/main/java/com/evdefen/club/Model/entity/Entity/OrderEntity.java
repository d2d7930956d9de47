/*
 * Immutable holder of ten display strings for one order row; times, amount and id are stored as
 * text, exactly as given.
 */
package com.evdefen.club.Model.entity.Entity;

/**
 * An order row: club logo URL, order image URL, club name, status label, activity title, the two
 * times (activity, order), amount, button text ("" for none) and order id.
 */
public class OrderEntity {

    private String carLog;
    private String log;
    private String carClub;
    private String orderStatus;
    private String orderTitle;
    private String time1;
    private String time2;
    /**
     * Text, not a number, so sums or comparisons need parsing by the caller.
     */
    private String money;
    private String status;
    private String ddid;

    /**
     * Ten String parameters in the same order as the fields; a misordered call still compiles, so
     * callers must keep this order, with time1 before time2.
     */
    public OrderEntity(String carLog, String log, String carClub, String orderStatus, String orderTitle,
                       String time1, String time2, String money, String status, String ddid) {
        this.carLog = carLog;
        this.log = log;
        this.carClub = carClub;
        this.orderStatus = orderStatus;
        this.orderTitle = orderTitle;
        this.time1 = time1;
        this.time2 = time2;
        this.money = money;
        this.status = status;
        this.ddid = ddid;
    }

    public String getCarLog() {
        return carLog;
    }

    public String getLog() {
        return log;
    }

    public String getCarClub() {
        return carClub;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }

    public String getDdid() {
        return ddid;
    }
}
