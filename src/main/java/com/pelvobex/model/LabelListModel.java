/*
 * Wraps a list of labels, each with an id, a name and a min_pic string. LabelInfoModel instead
 * gives max_pic and bg_pic for a single label.
 */
package com.pelvobex.model;

import java.util.List;

public class LabelListModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String min_pic;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getMin_pic() { return min_pic; }
    }
}
