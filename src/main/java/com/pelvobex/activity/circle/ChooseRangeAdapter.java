/*
 * Shows one row per class, with its name and a selected or unselected marker. The marker depends
 * on whether the class id is in the list last passed to setClassIdList.
 */
package com.pelvobex.activity.circle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.ClassListModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseRangeAdapter extends BaseQuickAdapter<ClassListModel.DataBean, BaseViewHolder>{
  private List<String> classIdList = new ArrayList<>();
  public ChooseRangeAdapter(int layoutResId, List<ClassListModel.DataBean> data) {
    super(layoutResId, data);
  }

  public List<String> getClassIdList() {
    return classIdList;
  }

  public void setClassIdList(List<String> classIdList) {
    // Keeps the caller's list object itself. notifyDataSetChanged redraws every row, so the
    // markers follow any edits the caller made to that list.
    this.classIdList = classIdList;
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseViewHolder helper, ClassListModel.DataBean item) {
      helper.setText(R.id.class_name,item.getName());
      // The check scans the id list once for each row bound.
      if(classIdList.contains(item.getId())){
        helper.setBackgroundRes(R.id.select_btn,R.mipmap.lbwx_select_icon);
      }else{
        helper.setBackgroundRes(R.id.select_btn,R.drawable.lbwx_orange_cir);
      }
  }
}
