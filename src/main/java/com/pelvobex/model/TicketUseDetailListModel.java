/*
 * Wraps one object holding a list of usage records. Each record has className, parentName,
 * stuName, name, an int days, and start_date and end_date strings.
 */
package com.pelvobex.model;

import java.util.List;

public class TicketUseDetailListModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String className;
            private String parentName;
            private String stuName;
            private String name;
            /**
             * days is filled on its own. Nothing here derives it from start_date and end_date or
             * checks that the three agree.
             */
            private int days;
            private String start_date;
            private String end_date;

            public String getClassName() { return className; }
            public String getParentName() { return parentName; }
            public String getStuName() { return stuName; }
            public String getName() { return name; }
            public int getDays() { return days; }
            public String getStart_date() { return start_date; }
            public String getEnd_date() { return end_date; }
        }
    }
}
