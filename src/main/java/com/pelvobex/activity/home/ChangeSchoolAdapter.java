/*
 * Binds each school row with a circle-cropped logo, the name, and a select mark shown only when
 * the row's id equals schoolId. While binding the matching row it records that row's layout
 * position, which the activity reads through getPosition.
 */
package com.pelvobex.activity.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.SchoolListModel;

import java.util.List;

public class ChangeSchoolAdapter extends BaseQuickAdapter<SchoolListModel.DataBean,BaseViewHolder> {
    private String schoolId = "";
    /**
     * position keeps the last value written by convert and is 0 until a matching row is bound.
     */
    private int position = 0;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public ChangeSchoolAdapter(int layout_items, List<SchoolListModel.DataBean> datas) {
        super(layout_items,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolListModel.DataBean item) {
        // Both branches set the mark's visibility because a recycled holder keeps the mark from
        // its previous row. The comparison is exact string equality on a non-null id.
        if (item.getId().equals(schoolId)){
            helper.setVisible(R.id.select_btn,true);
            position = helper.getLayoutPosition();
        }else {
            helper.setVisible(R.id.select_btn,false);
        }
        Glide.with(mContext).load(item.getLogo()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) helper.getView(R.id.kids_img));
        helper.setText(R.id.school_name,item.getName());
    }
}
