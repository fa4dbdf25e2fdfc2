// Stand-in for SmartRefreshLayout 1.x: a container around one content view with pull-down refresh and pull-up load-more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Only this class's own touch dispatch drives the pull in this stub, while the library's
 * SmartRefreshLayout also acts as a nested scrolling parent and child, so nested scrolling content
 * does not feed the pull here.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** States passed to RefreshHeader/RefreshFooter.onStateChanged. */
    public static final int STATE_PULL = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_DONE = 4;

    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private final int mTouchSlop;
    private float mDownY;
    /** Direction of the drag in progress: 1 down (refresh), -1 up (load-more), 0 none. */
    private int mDragDir;
    /** Running operation: 1 refresh, -1 load-more, 0 none. */
    private int mBusy;
    private float mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finish(1, delayed);
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        return finish(-1, delayed);
    }

    private RefreshLayout finish(final int dir, int delayed) {
        if (mBusy == dir) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mBusy == dir) {
                        mBusy = 0;
                        setState(dir, STATE_DONE);
                        animateTo(0);
                    }
                }
            }, Math.max(0, delayed));
        }
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created here, not at inflation: screens register the creators after setContentView.
        if (mHeader == null) {
            mHeader = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this) : null;
            if (mHeader == null) {
                mHeader = new ClassicsHeader(getContext());
            }
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null) {
            mFooter = sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this) : null;
            if (mFooter == null) {
                mFooter = new ClassicsFooter(getContext());
            }
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setOffset(mOffset);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mHeader == null || child != mHeader.getView()) && (mFooter == null || child != mFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        View content = content();
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        boolean exactW = MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY;
        boolean exactH = MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY;
        if (content != null && (!exactW || !exactH)) {
            measureChild(content, widthSpec, heightSpec);
            if (!exactW) {
                width = resolveSize(content.getMeasuredWidth(), widthSpec);
            }
            if (!exactH) {
                height = resolveSize(content.getMeasuredHeight(), heightSpec);
            }
        }
        setMeasuredDimension(width, height);
        int childW = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childW, child == content ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        View content = content();
        if (content != null) {
            content.layout(0, 0, w, h);
        }
        if (mHeader != null) {
            View v = mHeader.getView();
            v.layout(0, -v.getMeasuredHeight(), w, 0);
        }
        if (mFooter != null) {
            View v = mFooter.getView();
            v.layout(0, h, w, h + v.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = content();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mDragDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDir == 0 && mBusy == 0 && content != null && mHeader != null) {
                    float dy = e.getY() - mDownY;
                    if (dy > mTouchSlop && mRefreshListener != null && !content.canScrollVertically(-1)) {
                        mDragDir = 1;
                    } else if (dy < -mTouchSlop && mLoadmoreListener != null && !content.canScrollVertically(1)) {
                        mDragDir = -1;
                    }
                    if (mDragDir != 0) {
                        // The drag is ours from here: the content gets a cancel.
                        mDownY = e.getY();
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragDir != 0) {
                    float max = 3 * threshold(mDragDir);
                    float off = (e.getY() - mDownY) / 2;
                    off = mDragDir > 0 ? Math.max(0, Math.min(off, max)) : Math.min(0, Math.max(off, -max));
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    setOffset(off);
                    setState(mDragDir, Math.abs(off) >= threshold(mDragDir) ? STATE_RELEASE : STATE_PULL);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDir != 0) {
                    int dir = mDragDir;
                    mDragDir = 0;
                    if (Math.abs(mOffset) >= threshold(dir)) {
                        start(dir);
                    } else {
                        animateTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void start(int dir) {
        mBusy = dir;
        setState(dir, STATE_LOADING);
        animateTo(dir * threshold(dir));
        if (dir > 0) {
            mRefreshListener.onRefresh(this);
        } else {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    private float threshold(int dir) {
        View v = dir > 0 ? mHeader.getView() : mFooter.getView();
        int h = v.getMeasuredHeight();
        return h > 0 ? h : 60 * getResources().getDisplayMetrics().density;
    }

    private void setState(int dir, int state) {
        if (dir > 0) {
            mHeader.onStateChanged(state);
        } else {
            mFooter.onStateChanged(state);
        }
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
