package com.pelvobex.model;

public class NoticeTemplateModel {

    public static class DataBean {

        public static class ListBean {
        }
    }
}
