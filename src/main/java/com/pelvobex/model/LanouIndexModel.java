package com.pelvobex.model;

import java.util.List;

/**
 * Wraps a list of entries, each naming a module and giving a name, note, icon_url and app_h5_url.
 * IndexModel reuses DataBean as its element type, so a field change here reaches both models.
 */
public class LanouIndexModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String module;
        private String name;
        private String note;
        private String icon_url;
        /**
         * This is an int, so it reads 0 when the reply leaves it out.
         */
        private int is_app_h5;
        private String app_h5_url;

        public String getModule() { return module; }
        public String getName() { return name; }
        public String getNote() { return note; }
        public String getIcon_url() { return icon_url; }
        public int getIs_app_h5() { return is_app_h5; }
        public String getApp_h5_url() { return app_h5_url; }
    }
}
