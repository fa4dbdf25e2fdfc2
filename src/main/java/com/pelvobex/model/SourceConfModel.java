/*
 * Wraps one object with deviceSerial, channelNo, a string flowPattern and three ints: isSound,
 * flowRate and timelong. Each int reads 0 when absent.
 */
package com.pelvobex.model;

public class SourceConfModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String deviceSerial;
        private String channelNo;
        /**
         * This is a String here, while LiveInfoModel keeps flow_pattern as an int, so values must
         * be converted when moved between them.
         */
        private String flowPattern;
        private int isSound;
        private int flowRate;
        private int timelong;

        public String getDeviceSerial() { return deviceSerial; }
        public String getChannelNo() { return channelNo; }
        public String getFlowPattern() { return flowPattern; }
        public int getIsSound() { return isSound; }
        public int getFlowRate() { return flowRate; }
        public int getTimelong() { return timelong; }
    }
}
