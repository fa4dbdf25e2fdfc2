/*
 * Shows each class as a row with its name and a selection icon, drawn from the state the activity
 * pushes in through setCateg and setClassIdList. In school mode every row is drawn as selected,
 * whatever the ID list holds. Otherwise a row is selected only if its ID is in the list. Each
 * setter redraws all rows.
 */
package com.pelvobex.activity.camera;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.ClassListModel;

import java.util.ArrayList;
import java.util.List;

public class OnlineChooseRangeAdapter extends BaseQuickAdapter<ClassListModel.DataBean, BaseViewHolder> {
    private List<String> classIdList = new ArrayList<>();
    /**
     * It stays empty until setCateg runs, so rows are drawn as in class mode by default.
     */
    private String categ = "";

    public OnlineChooseRangeAdapter(int layoutResId, List<ClassListModel.DataBean> data) {
        super(layoutResId, data);
    }

    public List<String> getClassIdList() {
        return classIdList;
    }

    /**
     * The caller's list object is kept, not a copy, so later edits the caller makes appear on the
     * next redraw.
     */
    public void setClassIdList(List<String> classIdList) {
        this.classIdList = classIdList;
        notifyDataSetChanged();
    }

    public String getCateg() {
        return categ;
    }

    public void setCateg(String categ) {
        this.categ = categ;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassListModel.DataBean item) {
        helper.setText(R.id.class_name,item.getName());
        ImageView selectClassId = helper.getView(R.id.select_btn);
        if(categ.equals("school")){
            selectClassId.setBackgroundResource(R.mipmap.lbwx_select_icon);
        }else {
            // Both outcomes set an icon, so a recycled row never keeps a stale one.
            if(classIdList.contains(item.getId())){
                selectClassId.setBackgroundResource(R.mipmap.lbwx_select_icon);
            }else {
                selectClassId.setBackgroundResource(R.drawable.lbwx_gray_cir);
            }
        }

    }
}
