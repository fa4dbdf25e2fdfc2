/*
 * Holds a top-level code and msg plus one data object of account details, all stored as strings.
 * These are the token, isBand, account, name, mobile, head_pic, school and class ids, school name,
 * alias and checkLoginTimes. There are no setters, so a stored instance cannot be changed through
 * this class.
 */
package com.pelvobex.model;

public class UserModel {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String accessToken;
        /**
         * Kept as a String like every other field here, so callers compare text rather than a
         * boolean or a number.
         */
        private String isBand;
        private String account;
        private String name;
        private String mobile;
        private String head_pic;
        private String schoolId;
        private String schoolName;
        private String classId;
        private String alias;
        /**
         * This is also a String, so it must be parsed before any arithmetic. It reads null when
         * absent.
         */
        private String checkLoginTimes;

        public String getAccessToken() { return accessToken; }
        public String getIsBand() { return isBand; }
        public String getAccount() { return account; }
        public String getName() { return name; }
        public String getMobile() { return mobile; }
        public String getHead_pic() { return head_pic; }
        public String getSchoolId() { return schoolId; }
        public String getSchoolName() { return schoolName; }
        public String getClassId() { return classId; }
        public String getAlias() { return alias; }
        public String getCheckLoginTimes() { return checkLoginTimes; }
    }
}
