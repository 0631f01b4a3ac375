/*
 * Opens MainActivity with a search word and checks that WebSearchFragment loads the Baidu results
 * for it. It also checks that the buttons and pull-to-refresh drive the WebView, and that back
 * with no history finishes the activity.
 */
package mf.xs.bqzyb.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import mf.xs.bqzyb.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class WebSearchFragmentTest {

    @Test
    public void searchesAndNavigates() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(WebSearchFragment.ARG_WORD, "斗破 苍穹");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        WebSearchFragment fragment = (WebSearchFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        WebView webView = fragment.mWebView;
        ShadowWebView web = shadowOf(webView);
        // Uri.encode writes UTF-8 bytes as %XX and the space as %20, not +.
        String results = "https://www.baidu.com/s?wd=%E6%96%97%E7%A0%B4%20%E8%8B%8D%E7%A9%B9";
        assertEquals(results, web.getLastLoadedUrl());

        // History entries give the WebView somewhere to go back and forward to.
        web.pushEntryToHistory(results);
        web.pushEntryToHistory("https://www.baidu.com/link?url=1");
        fragment.goback.performClick();
        assertEquals(1, web.getGoBackInvocations());
        fragment.next.performClick();
        assertEquals(1, web.getGoForwardInvocations());
        fragment.refresh.performClick();
        assertEquals(1, web.getReloadInvocations());

        webView.loadUrl("https://www.baidu.com/link?url=2");
        // Home loads the results page again after the view has moved elsewhere.
        fragment.toHome.performClick();
        assertEquals(results, web.getLastLoadedUrl());

        UserFragmentTest.pull(fragment.mRefreshLayout);
        assertEquals(2, web.getReloadInvocations());
        // A pull reloads and leaves the spinner on until the page reports that it has finished.
        assertTrue(fragment.mRefreshLayout.isRefreshing());
        web.getWebViewClient().onPageFinished(webView, results);
        assertFalse(fragment.mRefreshLayout.isRefreshing());

        // With no history left, back finishes the activity instead.
        web.setCanGoBack(false);
        fragment.goback.performClick();
        assertTrue(controller.get().isFinishing());
        // Torn down here because this class has no @After.
        controller.pause().stop().destroy();
    }
}
