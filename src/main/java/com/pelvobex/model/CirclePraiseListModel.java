/*
 * Wraps a list reply whose entries each give a name, a head_pic and a gmt_create string. The class
 * has no setters, so a value that was not filled in reads back as null.
 */
package com.pelvobex.model;

import java.util.List;

public class CirclePraiseListModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String name;
        private String head_pic;
        private String gmt_create;

        public String getName() { return name; }
        public String getHead_pic() { return head_pic; }
        public String getGmt_create() { return gmt_create; }
    }
}
