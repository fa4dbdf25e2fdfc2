/*
 * Builds one rounded, outlined TextView per label and arranges the children in rows that wrap when
 * the next child would cross the right edge. onMeasure and onLayout walk the children with the
 * same rule, so the height measured for the rows matches where onLayout places them, while showTag
 * and setDeleteMode only change which children exist and their text.
 */
package com.pelvobex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvobex.model.AddLabelListModel;

import java.util.List;

/**
 * Lays tag views out left to right, wrapping to a new line when a row is full.
 */
public class KingoitFlowLayout extends ViewGroup {

    /**
     * Receives the label's own name, without the "×" suffix that delete mode adds to the shown
     * text, and its id.
     */
    public interface ItemClickListener {
        void onClick(String name, String id);
    }

    private boolean deleteMode;
    /**
     * Spacing in pixels used both between children in a row and between rows, set once from 8dp at
     * construction.
     */
    private final int gap;

    public KingoitFlowLayout(Context context) {
        this(context, null);
    }

    public KingoitFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KingoitFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = dp(8);
    }

    /** In delete mode each tag shows a trailing "×". */
    public void setDeleteMode(boolean deleteMode) {
        // Only read while showTag builds views, so it must be set before showTag for the labels to
        // change; tags already shown keep their text.
        this.deleteMode = deleteMode;
    }

    /** Replaces all tags; a tap calls listener.onClick(name, id). */
    public void showTag(List<AddLabelListModel.DataBean.LabelList> tags, final ItemClickListener listener) {
        // Old tags are removed first, so a null list leaves the layout empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (final AddLabelListModel.DataBean.LabelList tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(deleteMode ? tag.getName() + "  ×" : tag.getName());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setPadding(dp(12), dp(6), dp(12), dp(6));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(14));
            bg.setStroke(dp(1), Color.parseColor("#337BFB"));
            tv.setBackground(bg);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(tag.getName(), tag.getId());
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp(int value) {
        // The cast truncates, e.g. 8dp at density 1.33 gives 10.64 and becomes 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no row limit, so every child stays on one row.
        boolean bounded = widthMode != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > 0 keeps a child wider than the row on a line of its own instead of wrapping
            // before it onto an empty line. Example with maxWidth 200, gap 8 and widths 90, 90,
            // 50: x goes to 98, then 196 since 98 + 90 = 188 fits, and the third wraps because 196
            // + 50 = 246 exceeds 200.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += lineHeight + gap;
                x = 0;
                lineHeight = 0;
            }
            x += w + gap;
            // x already includes a trailing gap, so it is subtracted to get the row's true width;
            // in the example the widest row is 188.
            widest = Math.max(widest, x - gap);
            lineHeight = Math.max(lineHeight, h);
        }
        // The last row is added here because rows are only added to height when a wrap happens.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in this view's own coordinates; since x starts at the left padding, this
        // matches the measure pass, where x starts at 0 and the limit excludes both paddings.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Must stay the same test as in onMeasure, or children land below the measured height.
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
