/*
 * Wraps one object holding a list of templates, each with an id, title and title_bg string. The
 * list is reached through getData().getList().
 */
package com.pelvobex.model;

import java.util.List;

public class NoticeTemplateModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Either data or this list may be null when not filled, so both levels need a check.
         */
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String title;
            private String title_bg;

            public String getId() { return id; }
            public String getTitle() { return title; }
            public String getTitle_bg() { return title_bg; }
        }
    }
}
