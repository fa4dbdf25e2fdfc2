/*
 * Wraps a list of id and name pairs, both kept as strings. getData returns null when no list was
 * filled in.
 */
package com.pelvobex.model;

import java.util.List;

public class ClassListModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
