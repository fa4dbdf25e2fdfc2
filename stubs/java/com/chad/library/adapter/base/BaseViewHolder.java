// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: a ViewHolder with chained setters and child-click registration.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /** false hides the view and frees its space (GONE). */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /** Clicks on the view go to the adapter's OnItemChildClickListener with the row's data index. */
    public BaseViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = dataPosition();
                if (adapter != null && adapter.mItemChildClickListener != null && pos >= 0) {
                    adapter.mItemChildClickListener.onItemChildClick(adapter, v, pos);
                }
            }
        });
        return this;
    }

    /** Data index of this row (header row excluded); negative when unknown. */
    int dataPosition() {
        int pos = getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            pos = getLayoutPosition();
        }
        return pos < 0 || adapter == null ? -1 : pos - adapter.headerCount();
    }

    /** Long-clicks on the view go to the adapter's OnItemChildLongClickListener with the row's data index. */
    public BaseViewHolder addOnLongClickListener(int viewId) {
        getView(viewId).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = dataPosition();
                return adapter != null && adapter.mItemChildLongClickListener != null && pos >= 0
                        && adapter.mItemChildLongClickListener.onItemChildLongClick(adapter, v, pos);
            }
        });
        return this;
    }
}
