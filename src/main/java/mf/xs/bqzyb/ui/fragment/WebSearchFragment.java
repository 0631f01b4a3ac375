/*
 * Shows web search results for a word in a WebView, with back, forward, reload and home buttons.
 * newInstance stores the word in the fragment arguments; initData reads it, builds the results URL
 * through ApiUrls, loads it and keeps it in searchUrl so the home button can return to it.
 * SearchWebViewClient ends the pull-to-reload indicator when a page finishes, and onDestroy tears
 * down the WebView before the base class runs.
 */
package mf.xs.bqzyb.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import app.novel.ApiUrls;
import app.novel.R;
import mf.xs.bqzyb.ui.base.SimpleBaseFragment;
import mf.xs.bqzyb.widget.RefreshLayout;

public class WebSearchFragment extends SimpleBaseFragment {

    /**
     * Bundle key for the search word; fragment arguments are kept by the framework when the
     * fragment is recreated.
     */
    public static final String ARG_WORD = "arg_word";

    @BindView(R.id.web_search_refresh_layout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.web_search_webview)
    WebView mWebView;

    @BindView(R.id.web_search_goback)
    ImageView goback;

    @BindView(R.id.web_search_next)
    ImageView next;

    @BindView(R.id.web_search_refresh)
    ImageView refresh;

    @BindView(R.id.web_search_home)
    ImageView toHome;

    private String searchWord;

    /**
     * The first results URL, reused by the home button.
     */
    String searchUrl;

    public static WebSearchFragment newInstance(String searchWord) {
        Bundle args = new Bundle();
        WebSearchFragment fragment = new WebSearchFragment();
        args.putString(ARG_WORD, searchWord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without arguments searchWord stays null and is passed to the URL builder as it is.
        if (getArguments() != null) {
            searchWord = getArguments().getString(ARG_WORD);
        }

        WebSettings settings = mWebView.getSettings();
        // JavaScript, file access, zoom controls and DOM storage are turned on before the first
        // load.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);

        searchUrl = ApiUrls.baiduSearchUrl(searchWord);

        mWebView.loadUrl(searchUrl);

        // Installs the client that stops the refresh indicator and decides which link loads this
        // view handles itself.
        mWebView.setWebViewClient(new SearchWebViewClient());
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Pulling the refresh layout reloads the current page, not the first results page.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mWebView.reload();
            }
        });

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the WebView history first and closes the host activity only when no
                // history is left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    getActivity().finish();
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward does nothing when there is no forward history.
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });

        toHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home loads the first results URL again instead of walking back through the
                // history.
                mWebView.loadUrl(searchUrl);
            }
        });

    }

    /**
     * 重写onDestroy方法，在执行super方法之前，先调用{@link WebView#removeAllViews()}和{@link WebView#destroy()}方法
     */
    @Override
    public void onDestroy() {
        // Teardown runs only while the WebView still has a parent; it is hidden, emptied and
        // destroyed before super.onDestroy, and the field is nulled so it is not used again.
        if (mWebView != null && mWebView.getParent() != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    class SearchWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true only after loading the url itself, which happens when the url is
            // non-empty and getHitTestResult gave null; otherwise false lets the WebView load the
            // url as usual.
            boolean canGo = false;
            WebView.HitTestResult result = view.getHitTestResult();
            if (!TextUtils.isEmpty(url) && result == null) {
                view.loadUrl(url);
                canGo = true;
            }
            return canGo;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends the refresh indicator after each finished page, whether started by a pull, a
            // button or a link.
            mRefreshLayout.finishRefresh();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }
}
