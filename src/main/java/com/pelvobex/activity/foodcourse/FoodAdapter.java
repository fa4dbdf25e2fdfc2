/*
 * Lists meal plans, rendering each one as a single text block built from its labels as name and
 * content pairs.
 */
package com.pelvobex.activity.foodcourse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.FoodCourseListModel;

import java.util.List;

public class FoodAdapter extends BaseQuickAdapter<FoodCourseListModel.FoodData, BaseViewHolder> {
    public FoodAdapter(int layoutResId, List<FoodCourseListModel.FoodData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodCourseListModel.FoodData item) {
        // One line per meal of the day, e.g. "午餐：米饭、番茄炒蛋".
        StringBuilder text = new StringBuilder();
        for (FoodCourseListModel.FoodData.LabelListBean label : item.getLabelList()) {
            // A line break is added only between entries, never before the first one.
            text.append(text.length() == 0 ? "" : "\n").append(label.getName()).append("：").append(label.getContent());
        }
        // A day with no labels shows the fallback text instead of a blank cell.
        helper.setText(R.id.food_content, text.length() == 0 ? "暂无餐谱" : text.toString());
    }
}
