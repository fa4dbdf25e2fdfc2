/*
 * Wraps one object that carries a single logId string, which is null when not filled.
 */
package com.pelvobex.model;

public class LiveLogModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String logId;

        public String getLogId() { return logId; }
    }
}
