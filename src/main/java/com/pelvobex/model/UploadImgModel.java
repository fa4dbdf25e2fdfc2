/*
 * Holds a top-level code and msg plus a data object whose only field is a file_url string.
 */
package com.pelvobex.model;

public class UploadImgModel {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String file_url;

        public String getFile_url() { return file_url; }
    }
}
