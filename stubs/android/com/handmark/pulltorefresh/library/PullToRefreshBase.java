// Stand-in for the Android-PullToRefresh library, which is not served: only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * An interface here, while the library's is an abstract LinearLayout.
 */
public interface PullToRefreshBase<T extends View> {

    enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    void setMode(Mode mode);

    void onRefreshComplete();
}
