/*
 * Wraps one object giving a label's name plus two picture strings, max_pic and bg_pic, each null
 * when missing.
 */
package com.pelvobex.model;

public class LabelInfoModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String name;
        private String max_pic;
        private String bg_pic;

        public String getName() { return name; }
        public String getMax_pic() { return max_pic; }
        public String getBg_pic() { return bg_pic; }
    }
}
