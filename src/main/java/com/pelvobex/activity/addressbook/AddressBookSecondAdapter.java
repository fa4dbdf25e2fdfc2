/*
 * Renders one contact row inside an address-book group. The row shows the name with the post name
 * in parentheses, and loads the avatar with Glide, cropped to a circle.
 */
package com.pelvobex.activity.addressbook;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.AddressBookListModel;

import java.util.List;

public class AddressBookSecondAdapter extends BaseQuickAdapter<AddressBookListModel.DataBean.ListBean,BaseViewHolder> {
    public AddressBookSecondAdapter(int layoutResId, List<AddressBookListModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBookListModel.DataBean.ListBean item) {
        // A name A with post B shows as "A(B)". A null post name would appear as "(null)" through
        // string concatenation.
        helper.setText(R.id.user_name,item.getName() + "(" + item.getPost_name() +")");
        Glide.with(mContext).load(item.getHead_pic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView)helper.getView(R.id.user_img));
    }
}
