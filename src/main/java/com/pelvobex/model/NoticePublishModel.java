/*
 * Holds only a msg string, with no code or data field.
 */
package com.pelvobex.model;

public class NoticePublishModel {
    private String msg;

    public String getMsg() { return msg; }
}
