/*
 * Gson target pairing one student (name and head picture) with a list of cards, each giving a
 * cardNo and a name.
 */
package com.pelvobex.model;

import java.util.List;

public class CardStudentModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * student and list stay null when the reply omits them; Gson does not create empty objects
         * for missing keys.
         */
        private StudentBean student;
        private List<CardBean> list;

        public StudentBean getStudent() { return student; }
        public List<CardBean> getList() { return list; }

        public static class StudentBean {
            private String name;
            private String head_pic;

            public String getName() { return name; }
            public String getHead_pic() { return head_pic; }
        }

        public static class CardBean {
            private String cardNo;
            private String name;

            public String getCardNo() { return cardNo; }
            public String getName() { return name; }
        }
    }
}
