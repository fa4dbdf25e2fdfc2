/*
 * Wraps a list of help entries, each with an id, a title and a url string. All three read back as
 * null when absent.
 */
package com.pelvobex.model;

import java.util.List;

public class HelpListModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String title;
        private String url;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
    }
}
