/*
 * Holds only a top-level code and msg string, the same shape as HttpSuccessModel.
 */
package com.pelvobex.model;

public class SmsCodeModel {
    private String code;
    private String msg;

    public String getCode() { return code; }
    public String getMsg() { return msg; }
}
