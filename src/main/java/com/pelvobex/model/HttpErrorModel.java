package com.pelvobex.model;

public class HttpErrorModel {
    private String code;
    private String msg;

    public HttpErrorModel() {
    }

    public HttpErrorModel(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    // Used by the presenters when a reply cannot be cast or parsed.
    public static HttpErrorModel createError() {
        return new HttpErrorModel("500", "数据解析失败");
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMsg() { return msg; }
}
