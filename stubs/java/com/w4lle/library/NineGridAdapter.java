// Stand-in for w4lle NineGridlayout's NineGridAdapter: supplies the cells of a NineGridlayout.
package com.w4lle.library;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class NineGridAdapter {

    protected Context context;

    public NineGridAdapter(Context context, List list) {
        this.context = context;
    }

    public abstract int getCount();

    public abstract String getUrl(int position);

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View convertView);
}
