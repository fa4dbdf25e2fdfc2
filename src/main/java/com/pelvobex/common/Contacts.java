package com.pelvobex.common;

/**
 * App-wide constants.
 */
public class Contacts {

    /** Names the downloaded update file; sharing is hidden only for "ltwx". */
    public static String appName = "lbwx";
}
