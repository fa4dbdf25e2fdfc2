/*
 * Wraps a list of opening-time entries, each with an int week, an int type and a times_json
 * string.
 */
package com.pelvobex.model;

import java.io.Serializable;
import java.util.List;

public class OpenTimeListModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    // Passed between the opening-time screens as an intent extra.
    public static class DataBean implements Serializable {
        /**
         * week has no setter, so edits made through this class change only type and times_json.
         * The week stays as it was filled.
         */
        private int week;
        private int type;
        private String times_json;

        public int getWeek() { return week; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getTimes_json() { return times_json; }
        public void setTimes_json(String times_json) { this.times_json = times_json; }
    }
}
