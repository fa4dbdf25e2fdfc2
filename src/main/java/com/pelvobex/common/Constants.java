package com.pelvobex.common;

/**
 * App-wide constants.
 */
public class Constants {

    /** Names the downloaded update file; sharing is hidden only for "ltwx". */
    public static String appName = "lbwx";
}
