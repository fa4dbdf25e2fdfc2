/*
 * Gson target for four staff attendance counts under data; all are ints and default to 0 when a
 * key is absent.
 */
package com.pelvobex.model;

public class AttenceStaffModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int total;
        private int late;
        private int leave;
        private int absent;

        public int getTotal() { return total; }
        public int getLate() { return late; }
        public int getLeave() { return leave; }
        public int getAbsent() { return absent; }
    }
}
