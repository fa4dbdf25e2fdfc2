package com.pelvobex.model;

import java.util.List;

/**
 * Wraps a list of messages, each with id, title, content, date and url strings plus an int
 * is_read.
 */
public class MessageListModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String title;
        private String content;
        private String date;
        private String url;
        /**
         * There is no setter, so this value cannot be changed through the class after filling. It
         * reads 0 when absent.
         */
        private int is_read;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getDate() { return date; }
        public String getUrl() { return url; }
        public int getIs_read() { return is_read; }
    }
}
