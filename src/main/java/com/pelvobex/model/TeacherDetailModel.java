/*
 * Wraps one teacher with a name, head_pic, mobile and a classList whose entries carry only a name.
 */
package com.pelvobex.model;

import java.util.List;

public class TeacherDetailModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String name;
        private String head_pic;
        private String mobile;
        /**
         * This is null when not filled. Its entries hold names only, with no id to match against
         * ClassListModel.
         */
        private List<ClassListBean> classList;

        public String getName() { return name; }
        public String getHead_pic() { return head_pic; }
        public String getMobile() { return mobile; }
        public List<ClassListBean> getClassList() { return classList; }

        public static class ClassListBean {
            private String name;

            public String getName() { return name; }
        }
    }
}
