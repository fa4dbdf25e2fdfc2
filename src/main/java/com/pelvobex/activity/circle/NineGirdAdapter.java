/*
 * Supplies the pictures of a post to a NineGridAdapter grid. The cell count comes from the list's
 * size. Each cell's address is the res value of its entry, as text. getView makes a centre-cropped
 * ImageView and has Glide load that address into it.
 */
package com.pelvobex.activity.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvobex.R;
import com.pelvobex.model.CircleDetailModel;
import com.w4lle.library.NineGridAdapter;

import java.util.List;

/**
 * 文件描述：朋友圈的多图展示
 */
public class NineGirdAdapter extends NineGridAdapter {

    private List<CircleDetailModel.DataBean.ResBean> list;

    private int picNum = 0;

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public NineGirdAdapter(Context context, List<CircleDetailModel.DataBean.ResBean> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getUrl(int position) {
        // getItem returns the entry's res value, not the entry itself. Its text form is used as
        // the address, and a null value gives a null address.
        return getItem(position) == null ? null : getItem(position).toString();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position).getRes();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView) {
        // A new ImageView is made on every call, and convertView is not reused.
        ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder is shown while the image loads. thumbnail(0.1f) first shows a copy at
        // one tenth of the size.
        Glide.with(context)
                .load(getUrl(position))
                .placeholder(R.mipmap.lbwx_loading_bg)
                .thumbnail(0.1f)
                .into(iv);
        return iv;
    }
}
