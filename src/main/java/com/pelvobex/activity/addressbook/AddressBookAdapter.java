/*
 * Renders the first level of the address book. Each DataBean row shows its getFirStr text and
 * holds a nested vertical RecyclerView, whose AddressBookSecondAdapter lists that group's entries.
 * Tapping an entry opens AddressBookDetailActivity with the entry's id and identity type as
 * extras.
 */
package com.pelvobex.activity.addressbook;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.AddressBookListModel;

import java.util.List;

public class AddressBookAdapter extends BaseQuickAdapter<AddressBookListModel.DataBean,BaseViewHolder> {
    public AddressBookAdapter(int layoutResId, List<AddressBookListModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressBookListModel.DataBean item) {
        helper.setText(R.id.fir_str,item.getFirStr());
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A fresh layout manager and nested adapter are created on every bind, so a recycled row
        // shows the current item's list rather than the one it held before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        AddressBookSecondAdapter adapter = new AddressBookSecondAdapter(R.layout.address_second_item,item.getList());
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, AddressBookDetailActivity.class);
                // The id goes out as a string because AddressBookDetailActivity reads it back with
                // getStringExtra.
                intent.putExtra("id",""+item.getList().get(position).getId());
                intent.putExtra("type",item.getList().get(position).getIdentity_type());
                mContext.startActivity(intent);
            }
        });
    }
}
