/*
 * Read-only holder for the "common/version" reply that CommonPresenter parses: a code plus a
 * DataBean with version, content, an int isUpdate and appUrl, exposed through getters only.
 */
package com.pelvobex.model;

public class VersionModel {
    private String code;
    private DataBean data;

    public String getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String version;
        private String content;
        private int isUpdate;
        private String appUrl;

        public String getVersion() { return version; }
        public String getContent() { return content; }
        public int getIsUpdate() { return isUpdate; }
        public String getAppUrl() { return appUrl; }
    }
}
