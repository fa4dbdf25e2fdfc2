/*
 * Wraps one object with title, content and title_bg strings. NoticeTemplateModel lists templates
 * with the same title and title_bg fields.
 */
package com.pelvobex.model;

public class NoticeModelConfirmModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String title;
        private String content;
        private String title_bg;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getTitle_bg() { return title_bg; }
    }
}
