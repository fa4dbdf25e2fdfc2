/*
 * Wraps a list of people, each with an id, a name and an identity_type string, all null when not
 * filled.
 */
package com.pelvobex.model;

import java.util.List;

public class ParentListModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String identity_type;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getIdentity_type() { return identity_type; }
    }
}
