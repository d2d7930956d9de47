package com.evdefen.club.Controller.utils;

import android.content.Context;

/**
 * Phone number check before a verification code is sent.
 */
public class PhoneCat {

    /** True for an 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    public static boolean isMobile(String phone, Context context) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
