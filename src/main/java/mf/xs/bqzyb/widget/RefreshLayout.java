/*
 * Adapts SwipeRefreshLayout's refresh listener to a reload callback; the spinner keeps turning
 * until finishRefresh is called.
 */
package mf.xs.bqzyb.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-reload: a pull calls the reloading listener, finishRefresh() ends the refreshing state.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnReloadingListener {
        void onReload();
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReloadingListener(final OnReloadingListener listener) {
        // Setting a new listener replaces the previous one, since SwipeRefreshLayout keeps a
        // single refresh listener.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onReload();
            }
        });
    }

    public void finishRefresh() {
        setRefreshing(false);
    }
}
