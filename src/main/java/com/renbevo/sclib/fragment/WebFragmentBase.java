/*
 * Hosts a WebView with pull-to-refresh and a refresh menu item; subclasses such as WebFragment
 * supply the content. onViewCreated finds the WebView, enables JavaScript and zoom, ties the swipe
 * spinner to page progress and handles load errors, so a subclass must call it before touching
 * webView. onSaveInstanceState stores the WebView state so that a subclass can restore it when the
 * fragment is recreated.
 */
package com.renbevo.sclib.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.devspark.appmsg.AppMsg;
import com.renbevo.sclib.R;

public class WebFragmentBase extends Fragment {
    /**
     * Null until onViewCreated assigns it; it is protected so subclasses can load content into it.
     */
    protected WebView webView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    protected static final String TAG = "WebFragmentBase";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sc_livecommentary, null);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        webView = v.findViewById(R.id.sc_webview);

        mSwipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture and the menu item both reload the current page, not the URL
                // that was first loaded.
                webView.reload();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);


        webView.setWebChromeClient(new WebChromeClient() {

            // Progress runs from 0 to 100; the spinner is switched on at every update and off at
            // 100, so it stays visible until the page finishes.
            public void onProgressChanged(WebView view, int progress)
            {
                if (mSwipeRefreshLayout != null || getActivity() != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    if (progress == 100) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // rtsp addresses that the WebView fails on are handed to another app through
                // ACTION_VIEW. With no app for them, or the fragment detached, the failure is
                // only logged.
                if ( failingUrl.contains("rtsp") ){
                    Uri uri = Uri.parse(failingUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The WebView's own error page is replaced with an empty document before the
                    // message is shown.
                    view.loadData("", "text/html", "utf-8");
                    if (isVisible()) AppMsg.makeText(getActivity(), getString(R.string.net_error), AppMsg.STYLE_ALERT).show(); //Only show the message while the fragment is visible
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // true is returned for every item, including items this fragment does not act on, so the
        // selection is treated as handled here either way.
        if (id == R.id.refresh) webView.reload();
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView writes its history and current page into the same bundle, and WebFragment
        // reads them back with restoreState.
        webView.saveState(outState);
    }
}
