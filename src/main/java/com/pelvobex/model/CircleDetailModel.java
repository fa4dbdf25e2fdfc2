/*
 * Gson target for one circle item's detail: content, label, creation time, scope text, author,
 * media list, praise block and a comment block with nested child replies. The author, comment
 * users and reply users all share the UserBean nested under ChildBean, and praise reuses
 * CircleListModel's PraiseBean. setPraise allows the praise block to be replaced without reparsing
 * the detail.
 */
package com.pelvobex.model;

import java.util.List;

public class CircleDetailModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String content;
        private String label_name;
        private String gmt_create;
        private String scope_txt;
        /**
         * The author uses the UserBean nested under CommentList.ChildBean, so changing that class
         * also changes how the author is parsed.
         */
        private CommentBean.CommentList.ChildBean.UserBean user;
        private List<ResBean> res;
        /**
         * Shares CircleListModel's PraiseBean, so the list and the detail parse the same praise
         * JSON shape.
         */
        private CircleListModel.DataBean.PraiseBean praise;
        private CommentBean comment;

        public String getId() { return id; }
        public String getContent() { return content; }
        public String getLabel_name() { return label_name; }
        public String getGmt_create() { return gmt_create; }
        public String getScope_txt() { return scope_txt; }
        public CommentBean.CommentList.ChildBean.UserBean getUser() { return user; }
        public List<ResBean> getRes() { return res; }
        public CircleListModel.DataBean.PraiseBean getPraise() { return praise; }
        /**
         * The only setter in this model, letting the praise block be replaced after parsing.
         */
        public void setPraise(CircleListModel.DataBean.PraiseBean praise) { this.praise = praise; }
        public CommentBean getComment() { return comment; }

        public static class ResBean {
            private String res;
            /**
             * type defaults to 0 when the key is absent; res keeps the resource text as sent.
             */
            private int type;

            public String getRes() { return res; }
            public int getType() { return type; }
        }

        public static class CommentBean {
            /**
             * sum is read from the reply and not derived from list, so the two can differ.
             */
            private int sum;
            private List<CommentList> list;

            public int getSum() { return sum; }
            public List<CommentList> getList() { return list; }

            public static class CommentList {
                private String id;
                private ChildBean.UserBean user;
                private String content;
                private String gmt_create;
                /**
                 * reply and del are primitive booleans and default to false when absent.
                 */
                private boolean reply;
                private boolean del;
                private List<ChildBean> child;

                public String getId() { return id; }
                public ChildBean.UserBean getUser() { return user; }
                public String getContent() { return content; }
                public String getGmt_create() { return gmt_create; }
                public boolean getReply() { return reply; }
                public boolean getDel() { return del; }
                public List<ChildBean> getChild() { return child; }

                public static class ChildBean {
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
