/*
 * Wraps a list of people, each with a name, head_pic, identity, an int state and a list of time
 * ranges given as start_time and end_time strings.
 */
package com.pelvobex.model;

import java.util.List;

public class OnlineHisModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String name;
        private String head_pic;
        private String identity;
        /**
         * This is an int that reads 0 when absent. Its values are not checked here.
         */
        private int state;
        private List<TimesBean> times;

        public String getName() { return name; }
        public String getHead_pic() { return head_pic; }
        public String getIdentity() { return identity; }
        public int getState() { return state; }
        public List<TimesBean> getTimes() { return times; }

        /**
         * This is a separate class from OnlineListModel's TimesBean, although both hold the same
         * two string fields. Values cannot be passed between them without copying.
         */
        public static class TimesBean {
            private String start_time;
            private String end_time;

            public String getStart_time() { return start_time; }
            public String getEnd_time() { return end_time; }
        }
    }
}
