/*
 * Wraps one object with a name, head_pic and mobile string. TeacherDetailModel has the same three
 * fields plus a class list.
 */
package com.pelvobex.model;

public class ManagerDetailModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String name;
        private String head_pic;
        private String mobile;

        public String getName() { return name; }
        public String getHead_pic() { return head_pic; }
        public String getMobile() { return mobile; }
    }
}
