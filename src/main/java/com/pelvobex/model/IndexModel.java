/*
 * Wraps a list whose element type is borrowed from LanouIndexModel.DataBean, so both models share
 * one entry shape.
 */
package com.pelvobex.model;

import java.util.List;

public class IndexModel {
    private List<LanouIndexModel.DataBean> data;

    public List<LanouIndexModel.DataBean> getData() { return data; }
}
