package com.pelvobex.activity.foodcourse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.model.FoodCourseListModel;

import java.util.List;

/**
 * List adapter over FoodData rows. It works on the list passed in, not a copy.
 */
public class FoodAdapter extends BaseQuickAdapter<FoodCourseListModel.FoodData, BaseViewHolder> {
    public FoodAdapter(int layoutResId, List<FoodCourseListModel.FoodData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodCourseListModel.FoodData item) {

    }
}
