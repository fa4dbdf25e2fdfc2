/*
 * Wraps a single data object whose type is reused from CircleListModel.DataBean.PraiseBean instead
 * of being declared here.
 */
package com.pelvobex.model;

public class CirclePraiseModel {
    private CircleListModel.DataBean.PraiseBean data;

    public CircleListModel.DataBean.PraiseBean getData() { return data; }
}
