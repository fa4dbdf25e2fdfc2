/*
 * Only the static ListBean carries data, and the outer class has no fields, so a ListBean can be
 * built without an outer instance.
 */
package com.pelvobex.model;

// Client-side only: one hour slot of the replay time line.
public class TimeLineModel {

    public static class ListBean {
        private String hour;
        private String minute;
        /**
         * Set by the client and false by default, so a slot counts as having no record until it is
         * marked.
         */
        private boolean haveRecord;

        public String getHour() { return hour; }
        public void setHour(String hour) { this.hour = hour; }
        public String getMinute() { return minute; }
        public void setMinute(String minute) { this.minute = minute; }
        public boolean isHaveRecord() { return haveRecord; }
        public void setHaveRecord(boolean haveRecord) { this.haveRecord = haveRecord; }
    }
}
