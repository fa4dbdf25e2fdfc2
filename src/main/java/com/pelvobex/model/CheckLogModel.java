/*
 * Gson target reading a single isPay string from data; it stays null when the key is absent.
 */
package com.pelvobex.model;

public class CheckLogModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String isPay;

        public String getIsPay() { return isPay; }
    }
}
