/*
 * Feeds a list of labels to an AdapterView. Each row shows the label's small picture, loaded by
 * Glide, and its name, and a tap on the row reports the label's id and name through the
 * OperCallBack given at construction. The list is held by reference, so getCount follows whatever
 * the caller's list contains when it is asked.
 */
package com.pelvobex.activity.circle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvobex.R;
import com.pelvobex.model.LabelListModel;

import java.util.List;

public class CircleLabelAdapter extends BaseAdapter {
    private Context mContext;
    private List<LabelListModel.DataBean> list;
    private OperCallBack operCallBack;


    public CircleLabelAdapter(Context context, List<LabelListModel.DataBean> list, OperCallBack operCallBack) {
        this.mContext = context;
        this.list = list;
        this.operCallBack = operCallBack;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by their position; getItem returns no object, so row data reaches
        // callers only through OperCallBack.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and binds a new ViewHolder to it; the incoming
        // convertView is not reused.
        convertView = View.inflate(mContext, R.layout.label_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        // Final, so the click listener below captures this row's label rather than a later one.
        final LabelListModel.DataBean dataBean = list.get(position);

        Glide.with(mContext).load(dataBean.getMin_pic()).into(viewHolder.mLabelImg);
        viewHolder.mLabelText.setText(dataBean.getName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                operCallBack.onClick(dataBean.getId(),dataBean.getName());
            }
        });

        return convertView;
    }

    public interface OperCallBack {
        void onClick(String id,String name);
    }

    class ViewHolder {
        @BindView(R.id.label_img)
        ImageView mLabelImg;
        @BindView(R.id.label_text)
        TextView mLabelText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
