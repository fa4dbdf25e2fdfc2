package com.pelvobex.model;

public class CircleDetailModel {

    public static class DataBean {

        public static class ResBean {
            private String res;
            private int type;

            public String getRes() { return res; }
            public int getType() { return type; }
        }

        public static class CommentBean {

            public static class CommentList {

                public static class ChildBean {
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
