// Stand-in for FlycoDialog's NormalDialog (com.flyco.dialog.widget): title, content and up to three buttons.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    public static final int STYLE_TWO = 1;

    private String title = "";
    private String content = "";
    private float titleTextSize = 20;
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定", "继续"};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private TextView titleView;
    private TextView contentView;
    private LinearLayout buttons;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    /** Every style is drawn the same way: centred title, content below, buttons in a row. */
    public NormalDialog style(int style) {
        // The style argument is ignored here, while FlycoDialog switches between its two built-in
        // layouts by style.
        return this;
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog btnNum(int btnNum) {
        // Counts outside 1 to 3 are clamped here, so 0 gives one button and 5 gives three, whereas
        // FlycoDialog rejects them with an IllegalStateException.
        this.btnNum = Math.max(1, Math.min(3, btnNum));
        return this;
    }

    /** Button texts from left to right. */
    public NormalDialog btnText(String... texts) {
        String[] all = btnTexts.clone();
        System.arraycopy(texts, 0, all, 0, Math.min(texts.length, all.length));
        btnTexts = all;
        return this;
    }

    public NormalDialog titleTextSize(float sp) {
        titleTextSize = sp;
        return this;
    }

    /**
     * Listener i serves button i. With a single button the last listener given serves it
     * (for example (cancel, confirm) on a one-button dialog runs confirm).
     */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float dp = getContext().getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        root.setBackground(bg);
        int pad = (int) (16 * dp);
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF333333);
        titleView.setPadding(pad, pad, pad, pad / 2);
        root.addView(titleView);
        contentView = new TextView(getContext());
        contentView.setTextColor(0xFF383838);
        contentView.setTextSize(15);
        contentView.setPadding(pad, pad / 2, pad, pad);
        root.addView(contentView);
        View line = new View(getContext());
        line.setBackgroundColor(0xFFDDDDDD);
        root.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * dp)));
        buttons = new LinearLayout(getContext());
        root.addView(buttons, ViewGroup.LayoutParams.MATCH_PARENT, (int) (46 * dp));
        setContentView(root);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        buttons.removeAllViews();
        for (int i = 0; i < btnNum; i++) {
            final int index = btnNum == 1 ? listeners.length - 1 : i;
            TextView button = new TextView(getContext());
            button.setText(btnTexts[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(15);
            button.setTextColor(i == btnNum - 1 ? 0xFF337BFB : 0xFF8A8A8A);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index >= 0 && index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }
}
