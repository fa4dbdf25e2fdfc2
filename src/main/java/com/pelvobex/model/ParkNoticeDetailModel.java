/*
 * Wraps one notice with a title, content, gmt_create and a comment object whose list holds
 * top-level comments. Each top-level comment has a user, content, time, reply and del flags, and a
 * childs list of replies. Each reply adds a replyUser. Both levels use ChildsList.UserBean for
 * people, and replies hold no further childs, so the tree is two levels deep.
 */
package com.pelvobex.model;

import java.util.List;

public class ParkNoticeDetailModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String title;
        private String content;
        private String gmt_create;
        /**
         * This is null when the notice has no comment object, so getComment().getList() needs a
         * check at both steps.
         */
        private DataComment comment;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getGmt_create() { return gmt_create; }
        public DataComment getComment() { return comment; }

        public static class DataComment {
            private List<CommentList> list;

            public List<CommentList> getList() { return list; }

            public static class CommentList {
                private String id;
                /**
                 * Typed as ChildsList.UserBean, the class nested further down, so top-level
                 * comments and replies share one user shape.
                 */
                private ChildsList.UserBean user;
                private String content;
                private String gmt_create;
                private boolean reply;
                private boolean del;
                /**
                 * This is null when the comment has no replies, because nothing initializes it to
                 * an empty list.
                 */
                private List<ChildsList> childs;

                public String getId() { return id; }
                public ChildsList.UserBean getUser() { return user; }
                public String getContent() { return content; }
                public String getGmt_create() { return gmt_create; }
                /**
                 * The boolean getters use the get prefix rather than is, so callers use getReply
                 * and getDel.
                 */
                public boolean getReply() { return reply; }
                public boolean getDel() { return del; }
                public List<ChildsList> getChilds() { return childs; }

                public static class ChildsList {
                    private String id;
                    private UserBean user;
                    // Readers need a non-null object here; only its name may be null.
                    private UserBean replyUser = new UserBean();
                    private String content;
                    private String gmt_create;
                    private boolean reply;
                    private boolean del;

                    public String getId() { return id; }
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
