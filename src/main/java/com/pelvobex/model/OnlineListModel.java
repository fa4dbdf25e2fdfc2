/*
 * Wraps one object with a total allNum and a list of entries. Each entry has an id, name, bf_num,
 * pic_url, is_state, scope text and a time_list grouped by week and type, and each group holds
 * start and end time strings. Entries also carry a client-side playing flag. pic_url, is_state and
 * the time groups have setters, so the client can change them after filling.
 */
package com.pelvobex.model;

import java.util.List;

public class OnlineListModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * This total is filled separately from the list, so it need not equal getList().size().
         */
        private int allNum;
        private List<ListBean> list;

        public int getAllNum() { return allNum; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String name;
            private int bf_num;
            private String pic_url;
            private int is_state;
            private String scope_txt;
            private List<TimeListBean> time_list;
            // Client-side: the row currently playing.
            private boolean playing;

            public String getId() { return id; }
            public String getName() { return name; }
            public int getBf_num() { return bf_num; }
            public String getPic_url() { return pic_url; }
            public void setPic_url(String pic_url) { this.pic_url = pic_url; }
            public int getIs_state() { return is_state; }
            /**
             * Overwrites the filled value in place, so a list that holds this entry sees the new
             * state without a reload.
             */
            public void setIs_state(int is_state) { this.is_state = is_state; }
            public String getScope_txt() { return scope_txt; }
            public List<TimeListBean> getTime_list() { return time_list; }
            public boolean isPlaying() { return playing; }
            public void setPlaying(boolean playing) { this.playing = playing; }

            public static class TimeListBean {
                private String week;
                private String type;
                private List<TimesBean> times;

                public String getWeek() { return week; }
                public void setWeek(String week) { this.week = week; }
                public String getType() { return type; }
                public void setType(String type) { this.type = type; }
                public List<TimesBean> getTimes() { return times; }
                /**
                 * Stores the given list reference itself, so later changes to that list show
                 * through this group.
                 */
                public void setTimes(List<TimesBean> times) { this.times = times; }

                public static class TimesBean {
                    private String start_time;
                    private String end_time;

                    public String getStart_time() { return start_time; }
                    public String getEnd_time() { return end_time; }
                }
            }
        }
    }
}
