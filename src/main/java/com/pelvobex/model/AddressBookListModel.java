/*
 * Gson target for the address book reply: data is a list of groups, each with a firStr heading
 * string and its list of member entries.
 */
package com.pelvobex.model;

import java.util.List;

public class AddressBookListModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String firStr;
        private List<ListBean> list;

        public String getFirStr() { return firStr; }
        public List<ListBean> getList() { return list; }

        public static class ListBean {
            /**
             * id is an int, so a non-numeric id in the JSON makes Gson fail the whole parse.
             */
            private int id;
            private String name;
            private String post_name;
            private String head_pic;
            private String identity_type;

            public int getId() { return id; }
            public String getName() { return name; }
            public String getPost_name() { return post_name; }
            public String getHead_pic() { return head_pic; }
            public String getIdentity_type() { return identity_type; }
        }
    }
}
