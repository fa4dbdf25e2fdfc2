/*
 * Wraps a list of FoodData items, each holding an id and a list of labels with a name, content and
 * pic. Unlike most models here, both nested classes are inner classes, so each label keeps a
 * hidden reference to its FoodData and each FoodData keeps one to its outer model.
 */
package com.pelvobex.model;

import java.util.List;

// FoodData and LabelListBean are inner classes (created with new FoodCourseListModel().new FoodData()).
public class FoodCourseListModel {
    private List<FoodData> data;

    public List<FoodData> getData() { return data; }

    /**
     * Because FoodData is not static, a static context cannot build one without an existing
     * FoodCourseListModel instance.
     */
    public class FoodData {
        private int id;
        private List<LabelListBean> labelList;

        public void setId(int id) { this.id = id; }
        public void setLabelList(List<LabelListBean> labelList) { this.labelList = labelList; }
        public List<LabelListBean> getLabelList() { return labelList; }

        /**
         * Only name and content have getters, so id and pic can be written through this class but
         * not read back.
         */
        public class LabelListBean {
            private int id;
            private String name;
            private String content;
            private String pic;

            public void setId(int id) { this.id = id; }
            public void setName(String name) { this.name = name; }
            public void setContent(String content) { this.content = content; }
            public void setPic(String pic) { this.pic = pic; }
            public String getName() { return name; }
            public String getContent() { return content; }
        }
    }
}
