/*
 * Wraps one object holding a list of tickets. Each ticket has id, camera_ticket_id, name and
 * exptime strings and int num and expend_num.
 */
package com.pelvobex.model;

import java.util.List;

public class TicketListModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String camera_ticket_id;
            private String name;
            private String exptime;
            /**
             * Nothing here keeps expend_num at or below num or computes a remainder. A caller that
             * wants the remainder subtracts the two, for example 5 - 2 = 3.
             */
            private int num;
            private int expend_num;

            public String getId() { return id; }
            public String getCamera_ticket_id() { return camera_ticket_id; }
            public String getName() { return name; }
            public String getExptime() { return exptime; }
            public int getNum() { return num; }
            public int getExpend_num() { return expend_num; }
        }
    }
}
