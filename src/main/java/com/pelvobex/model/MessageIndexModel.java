/*
 * Wraps a list of entries, one per module, each with a title, content, date and an int num.
 */
package com.pelvobex.model;

import java.util.List;

public class MessageIndexModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String module;
        private String title;
        private String content;
        private String date;
        /**
         * This is an int, so a missing count reads as 0 rather than null.
         */
        private int num;

        public String getModule() { return module; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getDate() { return date; }
        public int getNum() { return num; }
    }
}
