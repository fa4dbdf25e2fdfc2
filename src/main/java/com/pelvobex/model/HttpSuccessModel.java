/*
 * Holds only a top-level code and msg string, with no data payload.
 */
package com.pelvobex.model;

public class HttpSuccessModel {
    private String code;
    private String msg;

    public String getCode() { return code; }
    public String getMsg() { return msg; }
}
