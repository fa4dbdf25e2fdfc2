/*
 * Gson target for data's is_state int and picUrl string; when absent they read as 0 and null.
 */
package com.pelvobex.model;

public class CheckOnlineModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int is_state;
        private String picUrl;

        public int getIs_state() { return is_state; }
        public String getPicUrl() { return picUrl; }
    }
}
