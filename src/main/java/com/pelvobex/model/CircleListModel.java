/*
 * Gson target for a page of circle items under data, one DataBean per item, with author, media,
 * praise and comment blocks plus an is_sync flag and a sync_info block. res reuses
 * CircleDetailModel's ResBean, and CircleDetailModel in turn reuses this PraiseBean, so the two
 * models are tied in both directions.
 */
package com.pelvobex.model;

import java.util.List;

public class CircleListModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String content;
        private String label_id;
        private String label_name;
        private String gmt_create;
        private String scope_txt;
        private String shareUrl;
        /**
         * is_sync defaults to 0, and sync_info is null when its key is absent, so it needs a check
         * before use.
         */
        private int is_sync;
        private SyncInfoBean sync_info;
        private UserBean user;
        private List<CircleDetailModel.DataBean.ResBean> res;
        private PraiseBean praise;
        private CommentBean comment;

        public String getId() { return id; }
        public String getContent() { return content; }
        public String getLabel_id() { return label_id; }
        public String getLabel_name() { return label_name; }
        public String getGmt_create() { return gmt_create; }
        public String getScope_txt() { return scope_txt; }
        public String getShareUrl() { return shareUrl; }
        public int getIs_sync() { return is_sync; }
        public SyncInfoBean getSync_info() { return sync_info; }
        public UserBean getUser() { return user; }
        public List<CircleDetailModel.DataBean.ResBean> getRes() { return res; }
        public PraiseBean getPraise() { return praise; }
        /**
         * The only setter in this model, letting the praise block on an item be replaced in place.
         */
        public void setPraise(PraiseBean praise) { this.praise = praise; }
        public CommentBean getComment() { return comment; }

        public static class SyncInfoBean {
            private String title;
            private String pic;
            private int is_app_h5;
            private String app_h5_url;
            private String module;

            public String getTitle() { return title; }
            public String getPic() { return pic; }
            /**
             * is_app_h5 defaults to 0 when absent; app_h5_url and module then stay null.
             */
            public int getIs_app_h5() { return is_app_h5; }
            public String getApp_h5_url() { return app_h5_url; }
            public String getModule() { return module; }
        }

        public static class UserBean {
            private String name;
            private String head_pic;

            public String getName() { return name; }
            public String getHead_pic() { return head_pic; }
        }

        public static class PraiseBean {
            /**
             * flag and sum default to false and 0 when absent, and list to null; sum is not
             * derived from list.
             */
            private boolean flag;
            private int sum;
            private List<PraiseList> list;

            public boolean getFlag() { return flag; }
            public int getSum() { return sum; }
            public List<PraiseList> getList() { return list; }

            public static class PraiseList {
                private String name;
                private String head_pic;

                public String getName() { return name; }
                public String getHead_pic() { return head_pic; }
            }
        }

        /**
         * Unlike the comment entries in CircleDetailModel, these carry only user, replyUser and
         * content, with no id, time or child replies.
         */
        public static class CommentBean {
            private int sum;
            private List<CommentList> list;

            public int getSum() { return sum; }
            public List<CommentList> getList() { return list; }

            public static class CommentList {
                /**
                 * This UserBean is CircleListModel's own, separate from the one in
                 * CircleDetailModel, though both hold name and head_pic.
                 */
                private UserBean user;
                // Readers need a non-null object here; only its name may be null.
                private UserBean replyUser = new UserBean();
                private String content;

                public UserBean getUser() { return user; }
                public UserBean getReplyUser() { return replyUser; }
                public String getContent() { return content; }
            }
        }
    }
}
