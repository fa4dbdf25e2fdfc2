/*
 * Gson target for the label list reply: data.myList holds labels with id and name, filled by field
 * name through reflection, so field names must match the JSON keys.
 */
package com.pelvobex.model;

import java.util.List;

public class AddLabelListModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<LabelList> myList;

        public List<LabelList> getMyList() { return myList; }

        public static class LabelList {
            private String id;
            private String name;

            public String getId() { return id; }
            // Shown as the tag text by the flow layout.
            public String getName() { return name; }
        }
    }
}
