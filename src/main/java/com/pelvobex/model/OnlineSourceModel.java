/*
 * Wraps one object with an id, deviceSerial, channelNo, pic_url and an int is_state.
 * SourceConfModel also carries deviceSerial and channelNo.
 */
package com.pelvobex.model;

public class OnlineSourceModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String deviceSerial;
        private String channelNo;
        private String pic_url;
        /**
         * This is an int, so it reads 0 when absent, unlike the string fields here, which read as
         * null.
         */
        private int is_state;

        public String getId() { return id; }
        public String getDeviceSerial() { return deviceSerial; }
        public String getChannelNo() { return channelNo; }
        public String getPic_url() { return pic_url; }
        public int getIs_state() { return is_state; }
    }
}
