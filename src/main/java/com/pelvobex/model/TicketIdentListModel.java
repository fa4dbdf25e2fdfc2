/*
 * Wraps one object holding a list of members. Each member has an int id, stuName, kindred,
 * parentName, mobile and charge_end_date, plus client-side num and select fields.
 * TicketClassListModel keeps these same ListBean objects in its own list.
 */
package com.pelvobex.model;

import java.util.List;

public class TicketIdentListModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int id;
            private String stuName;
            private String kindred;
            private String parentName;
            private String mobile;
            private String charge_end_date;
            // Client-side selection state.
            private int num;
            private boolean select;

            public int getId() { return id; }
            public String getStuName() { return stuName; }
            public String getKindred() { return kindred; }
            public String getParentName() { return parentName; }
            public String getMobile() { return mobile; }
            public String getCharge_end_date() { return charge_end_date; }
            public int getNum() { return num; }
            public void setNum(int num) { this.num = num; }
            public boolean isSelect() { return select; }
            public void setSelect(boolean select) { this.select = select; }
        }
    }
}
