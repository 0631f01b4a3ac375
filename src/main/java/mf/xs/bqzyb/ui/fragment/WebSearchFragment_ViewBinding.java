/*
 * ButterKnife.bind, called from SimpleBaseFragment.onViewCreated, looks this class up by the
 * target's class name plus _ViewBinding and uses it for a WebSearchFragment. The returned Unbinder
 * is what SimpleBaseFragment calls on destroy.
 */
package mf.xs.bqzyb.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.novel.R;
import mf.xs.bqzyb.widget.RefreshLayout;

/**
 * Fills each view field of WebSearchFragment from the given root view by id, and sets them all
 * back to null on unbind.
 */
public class WebSearchFragment_ViewBinding implements Unbinder {
    private WebSearchFragment target;

    @UiThread
    public WebSearchFragment_ViewBinding(WebSearchFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent from the
        // layout or the view has another type; the quoted text names the field in that message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.web_search_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_search_webview, "field 'mWebView'", WebView.class);
        target.goback = Utils.findRequiredViewAsType(source, R.id.web_search_goback, "field 'goback'", ImageView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.web_search_next, "field 'next'", ImageView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.web_search_refresh, "field 'refresh'", ImageView.class);
        target.toHome = Utils.findRequiredViewAsType(source, R.id.web_search_home, "field 'toHome'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebSearchFragment target = this.target;
        // A second unbind fails, so a double clear shows up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before nulling the view fields, so it no longer
        // holds the fragment.
        this.target = null;

        target.mRefreshLayout = null;
        target.mWebView = null;
        target.goback = null;
        target.next = null;
        target.refresh = null;
        target.toHome = null;
    }
}
