// Stand-in for SmartRefreshLayout 1.x RefreshLayout: the refresh container's interface as the project's screens use it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Ends a running refresh after delayed ms; does nothing when no refresh is running. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends a running load-more after delayed ms; does nothing when no load-more is running. */
    RefreshLayout finishLoadmore(int delayed);
}
