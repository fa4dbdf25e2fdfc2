/*
 * Wraps a list of classes, each with an id and a name plus client-side show and list fields. The
 * list field holds TicketIdentListModel members.
 */
package com.pelvobex.model;

import java.util.List;

public class TicketClassListModel {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        // Client-side: expanded state and the members loaded from camera-ticket/identityList.
        private boolean show;
        private List<TicketIdentListModel.DataBean.ListBean> list;

        public String getId() { return id; }
        public String getName() { return name; }
        public boolean isShow() { return show; }
        public void setShow(boolean show) { this.show = show; }
        public List<TicketIdentListModel.DataBean.ListBean> getList() { return list; }
        /**
         * Stores the caller's list reference itself, so this class and the list's source share it
         * and changes through one show in the other.
         */
        public void setList(List<TicketIdentListModel.DataBean.ListBean> list) { this.list = list; }
    }
}
