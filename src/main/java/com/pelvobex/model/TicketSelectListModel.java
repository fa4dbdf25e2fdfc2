package com.pelvobex.model;

// Client-side only; DataBean is an inner class (created with new TicketSelectListModel().new DataBean()).
public class TicketSelectListModel {

    public class DataBean {
        private int parent_id;
        private int num;

        public int getParent_id() { return parent_id; }
        public void setParent_id(int parent_id) { this.parent_id = parent_id; }
        public int getNum() { return num; }
        public void setNum(int num) { this.num = num; }
    }
}
