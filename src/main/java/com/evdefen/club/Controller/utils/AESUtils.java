package com.evdefen.club.Controller.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the phone number, password and invite code before they are sent: AES/ECB/PKCS5Padding
 * with the key below, output in Base64.DEFAULT (so it may hold line breaks, which callers strip).
 */
public class AESUtils {

    private static final String KEY = "evdefenclub2019k";

    public static String encrypt(String content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }
}
