package com.pelvobex.model;

public class ParkNoticeDetailModel {

    public static class DataBean {

        public static class DataComment {

            public static class CommentList {

                public static class childsList {
                    private UserBean user;
                    // Readers need a non-null object here; only its name may be null.
                    private UserBean replyUser = new UserBean();
                    private String content;
                    private String gmt_create;
                    private boolean reply;
                    private boolean del;

                    public UserBean getUser() { return user; }
                    public UserBean getReplyUser() { return replyUser; }
                    public String getContent() { return content; }
                    public String getGmt_create() { return gmt_create; }
                    public boolean getReply() { return reply; }
                    public boolean getDel() { return del; }

                    public static class UserBean {
                        private String name;
                        private String head_pic;

                        public String getName() { return name; }
                        public String getHead_pic() { return head_pic; }
                    }
                }
            }
        }
    }
}
