/*
 * Gson target for student attendance: data gives total and arrived counts plus a per-class list of
 * students, each with an id, a name and a state string.
 */
package com.pelvobex.model;

import java.util.List;

public class AttenceStudentModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Counts default to 0 when absent, while classes and each class's list stay null, so
         * readers need null checks.
         */
        private int total;
        private int arrived;
        private List<ClassesBean> classes;

        public int getTotal() { return total; }
        public int getArrived() { return arrived; }
        public List<ClassesBean> getClasses() { return classes; }

        public static class ClassesBean {
            private String className;
            private List<ListBean> list;

            public String getClassName() { return className; }
            public List<ListBean> getList() { return list; }

            public static class ListBean {
                private String id;
                private String name;
                private String state;

                public String getId() { return id; }
                public String getName() { return name; }
                public String getState() { return state; }
            }
        }
    }
}
