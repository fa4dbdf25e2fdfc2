package com.pelvobex.common;

import java.security.MessageDigest;

/**
 * Password digest sent at login.
 */
public class MD5 {

    /** Lowercase hex MD5 of (account + password) in UTF-8. */
    public static String MD5Pwd(String account, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((account + password).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
