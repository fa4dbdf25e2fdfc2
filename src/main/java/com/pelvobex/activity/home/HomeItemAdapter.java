/*
 * Shows each home entry as a row with an icon, a name and a note, and sends a tap on the row to a
 * screen chosen from that entry. getView inflates a row and binds it through ViewHolder, and the
 * click listener keeps that position's entry. Entries whose is_app_h5 flag is 0 go through two
 * switches, from module name to a type number and then to an activity, and an unlisted name goes
 * to a share helper dialog. Any other flag opens the entry's web address in a web view titled with
 * its name.
 */
package com.pelvobex.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvobex.R;
import com.pelvobex.activity.DWebViewActivity;
import com.pelvobex.activity.addressbook.AddressBookListActivity;
import com.pelvobex.activity.attence.RankActivity;
import com.pelvobex.activity.camera.OnlineActivity;
import com.pelvobex.activity.circle.CircleActivity;
import com.pelvobex.activity.notice.NoticeActivity;
import com.pelvobex.common.CommonShareUtil;
import com.pelvobex.model.LanouIndexModel;

import java.util.List;

/**
 * <pre>
 *     item adapter   : 视图
*/
public class HomeItemAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is held by reference, so later changes to it appear once the adapter is
     * refreshed.
     */
    private List<LanouIndexModel.DataBean> list;

    public HomeItemAdapter(Context mContext, List<LanouIndexModel.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Every position returns null here, so callers must read entries from the list instead of
        // through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The recycled view argument is not used, so a new row and a new holder are made on every
        // call.
        View itemView = View.inflate(mContext, R.layout.home_model_item, null);
        ViewHolder holder = new ViewHolder(itemView);
        final LanouIndexModel.DataBean model = list.get(i);
        // An empty icon address shows a bundled mipmap as the background instead of loading
        // through Glide.
        if (model.getIcon_url().equals("")) {
            holder.mModelImg.setBackgroundResource(R.mipmap.lbwx_index_more_icon);
        } else {
            // Glide loads the address in the background and places the result into the image view,
            // tied to the adapter's context.
            Glide.with(mContext).load(model.getIcon_url()).into(holder.mModelImg);

        }
        holder.mModelName.setText(model.getName());
        holder.mModelDes.setText(model.getNote());
        // The listener reads the final entry captured for this position, so each row opens its own
        // entry.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击事件
                if (model.getIs_app_h5() == 0) {
                    // Module names map to 0 to 5, and any other name keeps -1. For example, "rank"
                    // gives 3 and opens RankActivity, while an unlisted name falls to the default
                    // branch.
                    int type = -1;
                    switch (model.getModule()) {
                        case "live":
                            type = 0;
                            break;
                        case "notice":
                            type = 1;
                            break;
                        case "contact":
                            type = 2;
                            break;
                        case "rank":
                            type = 3;
                            break;
                        case "more":
                            type = 4;
                            break;
                        case "group":
                            type = 5;
                            break;
                    }
                    // This switch must match the one above it, so adding a module needs a case in
                    // both.
                    switch (type) {
                        case 0:
                            Intent intent0 = new Intent(mContext, OnlineActivity.class);
                            mContext.startActivity(intent0);
                            break;
                        case 1:
                            Intent intent = new Intent(mContext, NoticeActivity.class);
                            mContext.startActivity(intent);
                            break;
                        case 2:
                            Intent intent1 = new Intent(mContext, AddressBookListActivity.class);
                            mContext.startActivity(intent1);
                            break;
                        case 3:
                            Intent intent2 = new Intent(mContext, RankActivity.class);
                            mContext.startActivity(intent2);

                            break;
                        case 4:
                            Intent intent3 = new Intent(mContext, MoreActivity.class);
                            mContext.startActivity(intent3);
                            break;
                        case 5:
                            Intent intent4 = new Intent(mContext, CircleActivity.class);
                            mContext.startActivity(intent4);
                            break;
                        // Type -1 lands here, and the module name itself is passed to the share
                        // helper's dialog.
                        default:
                            //作为消息模块 和 没有注册的模块进行的处理
                            CommonShareUtil.initDialog(mContext, model.getModule());
                            break;
                    }
                } else {
                    //url
                    Intent intent = new Intent(mContext, DWebViewActivity.class);
                    // The web view receives its title and address in the "title" and "url" extras.
                    intent.putExtra("title", model.getName());
                    intent.putExtra("url", model.getApp_h5_url());
                    mContext.startActivity(intent);
                }
            }
        });
        return itemView;
    }

    /**
     * Holds one row's three views, filled by the generated binding class.
     */
    class ViewHolder {
        @BindView(R.id.model_img)
        ImageView mModelImg;
        @BindView(R.id.model_name)
        TextView mModelName;
        @BindView(R.id.model_des)
        TextView mModelDes;

        ViewHolder(View view) {
            // ButterKnife fills the annotated fields from the row view, and the returned unbinder
            // is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
