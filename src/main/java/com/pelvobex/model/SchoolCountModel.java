/*
 * Wraps one object of four int counts for classes, teachers, students and parents, each reading 0
 * when absent.
 */
package com.pelvobex.model;

public class SchoolCountModel {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int classNum;
        private int teacherNum;
        private int studentNum;
        private int parentNum;

        public int getClassNum() { return classNum; }
        public int getTeacherNum() { return teacherNum; }
        public int getStudentNum() { return studentNum; }
        public int getParentNum() { return parentNum; }
    }
}
