package com.pelvobex.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pelvobex.R;
import com.pelvobex.activity.foodcourse.FoodActivity;

/**
 * Sharing without a share SDK: plain system share sheets and dialogs.
 */
public class CommonShareUtil {

    /**
     * Message modules and modules without a screen of their own: the food menu opens FoodActivity;
     * any other tells the user the module is not available yet.
     */
    public static void initDialog(Context context, String module) {
        if ("food".equals(module)) {
            context.startActivity(new Intent(context, FoodActivity.class));
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("该模块暂未开放，敬请期待")
                .setPositiveButton("确定", null)
                .show();
    }

    /** Plain ACTION_SEND chooser with title, content and url as text. */
    public static void showShare(Context context, String url, String title, String content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + (content == null ? "" : content) + "\n" + (url == null ? "" : url));
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Stand-in: sharing the mini-program needs a WeChat SDK that is not in this project, so the
     * app name is shared as plain text instead.
     */
    public static void shareToXCX(Activity activity) {
        String name = activity.getString(R.string.app_name);
        showShare(activity, null, name, name);
    }

    /**
     * Stand-in: opening a mini-program page needs a WeChat SDK that is not in this project, so
     * only a toast is shown.
     */
    public static void toXCX(Context context, String module) {
        Toast.makeText(context, "请在微信小程序中查看", Toast.LENGTH_SHORT).show();
    }
}
