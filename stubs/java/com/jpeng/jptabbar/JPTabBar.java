// Stand-in for JPTabBar: a bottom tab bar whose titles and icons come from the host activity's @Titles/@NorIcons/@SeleIcons fields.
package com.jpeng.jptabbar;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class JPTabBar extends LinearLayout {

    /**
     * Tab colours are fixed in this stub, and attrs only reaches the LinearLayout superclass, so
     * colour attributes set in XML have no effect here, unlike JPTabBar, which reads its normal
     * and selected tab colours from XML attributes.
     */
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED = 0xFF333333;

    private String[] mTitles;
    private int[] mNormalIcons;
    private int[] mSelectIcons;
    private ImageView[] mIconViews;
    private TextView[] mTitleViews;
    private TextView[] mBadgeViews;
    private ViewPager mPager;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        readHostFields(context);
        buildTabs();
        select(0);
    }

    /** Reads the annotated arrays from the first context (unwrapping ContextWrappers) whose class declares them. */
    private void readHostFields(Context context) {
        for (Context c = context; c != null && mTitles == null && mNormalIcons == null;
                c = c instanceof ContextWrapper ? ((ContextWrapper) c).getBaseContext() : null) {
            for (Class<?> k = c.getClass(); k != null && !k.getName().startsWith("android."); k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (!f.isAnnotationPresent(Titles.class) && !f.isAnnotationPresent(NorIcons.class)
                            && !f.isAnnotationPresent(SeleIcons.class)) {
                        continue;
                    }
                    Object value;
                    try {
                        f.setAccessible(true);
                        value = f.get(Modifier.isStatic(f.getModifiers()) ? null : c);
                    } catch (IllegalAccessException e) {
                        continue;
                    }
                    if (f.isAnnotationPresent(Titles.class)) {
                        mTitles = (String[]) value;
                    } else if (f.isAnnotationPresent(NorIcons.class)) {
                        mNormalIcons = (int[]) value;
                    } else {
                        mSelectIcons = (int[]) value;
                    }
                }
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void buildTabs() {
        int count = mTitles != null ? mTitles.length : mNormalIcons != null ? mNormalIcons.length : 0;
        mIconViews = new ImageView[count];
        mTitleViews = new TextView[count];
        mBadgeViews = new TextView[count];
        for (int i = 0; i < count; i++) {
            final int index = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            column.setPadding(0, dp(4), 0, dp(4));
            mIconViews[i] = new ImageView(getContext());
            column.addView(mIconViews[i], new LayoutParams(dp(24), dp(24)));
            mTitleViews[i] = new TextView(getContext());
            mTitleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            mTitleViews[i].setText(mTitles != null && i < mTitles.length ? mTitles[i] : "");
            column.addView(mTitleViews[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(16));
            badge.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.RED);
            bg.setCornerRadius(dp(8));
            badge.setBackground(bg);
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            badgeParams.leftMargin = dp(24);
            badgeParams.topMargin = dp(2);
            tab.addView(badge, badgeParams);
            mBadgeViews[i] = badge;

            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPager != null) {
                        mPager.setCurrentItem(index, false);
                    }
                    select(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void select(int position) {
        for (int i = 0; i < mIconViews.length; i++) {
            int[] icons = i == position ? mSelectIcons : mNormalIcons;
            if (icons != null && i < icons.length) {
                mIconViews[i].setImageResource(icons[i]);
            }
            mTitleViews[i].setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /** Tab taps select the pager's page and page changes select the tab. */
    public void setContainer(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    /** Shows count on the tab's badge; 0 or less hides it. */
    public void setBadgeCount(int position, int count) {
        if (position < 0 || position >= mBadgeViews.length) {
            return;
        }
        mBadgeViews[position].setText(count > 99 ? "99+" : String.valueOf(count));
        mBadgeViews[position].setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
