// Stand-in for the Android-PullToRefresh library, which is not served: only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Unlike the library, whose class is a LinearLayout that wraps a ListView and shows a loading
 * header as it is pulled, this stub is the ListView itself and starts a refresh only on release
 * after a drag of over 50 pixels.
 */
public class PullToRefreshListView extends ListView implements PullToRefreshBase<ListView> {

    private static final int PULL_DISTANCE = 50;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<ListView> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView header = new TextView(context);
        header.setText("下拉刷新");
        header.setGravity(Gravity.CENTER);
        addHeaderView(header, null, false);
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<ListView> listener) {
        this.listener = listener;
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && listener != null && !refreshing) {
            float dy = ev.getY() - downY;
            if (dy > PULL_DISTANCE && isAtTop() && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)) {
                refreshing = true;
                listener.onPullDownToRefresh(this);
            } else if (-dy > PULL_DISTANCE && isAtEnd() && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)) {
                refreshing = true;
                listener.onPullUpToRefresh(this);
            }
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getChildCount() == 0
                || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean isAtEnd() {
        return getChildCount() == 0 || getLastVisiblePosition() >= getCount() - 1;
    }
}
