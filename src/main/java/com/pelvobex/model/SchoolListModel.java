/*
 * Wraps a list of schools, each with a string id, an int identityId, a name and a logo string.
 * Note that id and identityId differ in type.
 */
package com.pelvobex.model;

import java.util.List;

public class SchoolListModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private int identityId;
        private String name;
        private String logo;

        public String getId() { return id; }
        public int getIdentityId() { return identityId; }
        public String getName() { return name; }
        public String getLogo() { return logo; }
    }
}
