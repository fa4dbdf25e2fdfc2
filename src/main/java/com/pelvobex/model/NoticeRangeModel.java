/*
 * Wraps a three-level tree. Each DataBean has a categ, a name and a list of ListBeanX groups, and
 * each group lists ListBean members with an int id, an identity_type and a name. Groups and
 * members each carry their own select flag, and the class does not link the two levels.
 */
package com.pelvobex.model;

import java.util.List;

public class NoticeRangeModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String categ;
        private String name;
        private List<ListBeanX> list;

        public String getCateg() { return categ; }
        public String getName() { return name; }
        public List<ListBeanX> getList() { return list; }

        public static class ListBeanX {
            private String name;
            /**
             * This list is null when not filled, so code that loops over members should check it
             * first.
             */
            private List<ListBean> list;
            // Client-side selection state.
            private boolean select;

            public String getName() { return name; }
            public List<ListBean> getList() { return list; }
            public boolean isSelect() { return select; }
            public void setSelect(boolean select) { this.select = select; }

            public static class ListBean {
                private int id;
                private String identity_type;
                private String name;
                // Client-side selection state.
                private boolean select;

                public int getId() { return id; }
                public String getIdentity_type() { return identity_type; }
                public String getName() { return name; }
                public boolean isSelect() { return select; }
                public void setSelect(boolean select) { this.select = select; }
            }
        }
    }
}
