/*
 * Fills each message summary row with a title, a content text, a date, an unread badge and an icon
 * chosen by the row's module. BaseQuickAdapter calls convert for each bound row. Because rows are
 * reused, every path sets the badge's visibility and the icon's background again, so nothing from
 * a previous item stays.
 */
package com.pelvobex.activity.home;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvobex.R;
import com.pelvobex.model.MessageIndexModel;

import java.util.List;

/**
 * 首页消息列表适配器
 */


public class MessageAdapter extends BaseQuickAdapter<MessageIndexModel.DataBean, BaseViewHolder> {
    public Activity mActivity;

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * The layout id is the row layout the base adapter inflates for each row, and the data list
     * may be null.
     */
    public MessageAdapter(int layoutResId, @Nullable List<MessageIndexModel.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MessageIndexModel.DataBean item) {
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.content, item.getContent())
                .setText(R.id.time, item.getDate());
        // A count of zero hides the badge. Any other count is shown as decimal text, for example 3
        // becomes "3".
        if (item.getNum() == 0) {
            helper.setVisible(R.id.message_num, false);
        } else {
            helper.setVisible(R.id.message_num, true);
            // Concatenating turns the int into text. Passing the bare int would pick the overload
            // that reads it as a string resource id.
            helper.setText(R.id.message_num, item.getNum() + "");
        }
        // The icon is chosen in two steps, name to index, then index to resource. An unlisted
        // module keeps -1 and its row's icon is cleared.
        int type = -1;
        switch (item.getModule()) {
            case "course":
                type = 0;
                break;
            case "food":
                type = 1;
                break;
            case "notice":
                type = 2;
                break;
            case "homeWork":
                type = 3;
                break;
            case "group":
                type = 4;
                break;
            case "student-attence":
                type = 5;
                break;
            case "mailbox":
                type = 6;
                break;
            case "staff-leave":
                type = 7;
                break;
        }
        // Two modules share the attendance icon: student-attence (5) and staff-leave (7). Type -1
        // reaches default, where resource 0 removes a background left by a reused row.
        switch (type) {
            //课程
            case 0:
                helper.setBackgroundRes(R.id.model_img, R.mipmap.lbwx_m_course_icon);
                break;
            //用餐
            case 1:
                helper.setBackgroundRes(R.id.model_img, R.mipmap.lbwx_m_food_icon);
                break;
            //通知
            case 2:
                helper.setBackgroundRes(R.id.model_img, R.mipmap.lbwx_m_notice_icon);
                break;
            //作业
            case 3:
                helper.setBackgroundRes(R.id.model_img, R.mipmap.lbwx_m_homework_icon);
                break;
            //家园圈
            case 4:
                helper.setBackgroundRes(R.id.model_img, R.mipmap.lbwx_m_group_icon);
                break;
            //考勤
            case 5:
                helper.setBackgroundRes(R.id.model_img, R.mipmap.lbwx_m_attence_icon);
                break;
            //信箱
            case 6:
                helper.setBackgroundRes(R.id.model_img, R.mipmap.lbwx_add_mail_icon);
                break;
            //员工请假
            case 7:
                helper.setBackgroundRes(R.id.model_img, R.mipmap.lbwx_m_attence_icon);
                break;
            default:
                helper.setBackgroundRes(R.id.model_img, 0);
                break;
        }
    }

}
