/*
 * Hosts a BridgeWebView that loads the URL from the activity intent's "h5_url" extra and shows a
 * loading dialog while each page loads. onCreateView inflates the layout, runs setUpView, then
 * finds the web view and gives it a WebViewClient before loading. An optional PageListener is told
 * when each page starts and finishes.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.XunBaseHtml5Fragament;

public class H5Fragment extends XunBaseHtml5Fragament {
    private BridgeWebView webView;
    /**
     * May stay null; both client callbacks check it before use.
     */
    private PageListener pageListener;

    /**
     * Callback for a host that must react to page loading; it is called on the main thread from
     * the WebViewClient.
     */
    public interface PageListener {
        void onPageStart();
        void onPageFinish();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.h5_fragment_layout, null);
        setUpView(inflate);
        initWebView(inflate);
        return inflate;
    }


    private void initWebView(View rootView) {
        // Without a root view the web view stays unset and nothing is loaded.
        if (rootView != null) {
            webView = (BridgeWebView) rootView.findViewById(R.id.safe_webView);
            setupWebView();
        }
    }

    private void setupWebView() {
        // The client is set before loadUrl, so the first page's start and finish also reach the
        // dialog and listener.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoadingDialog();
                if (pageListener != null){
                    pageListener.onPageStart();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dissmissLoadingDialog();
                if (pageListener != null){
                    pageListener.onPageFinish();
                }
                super.onPageFinished(view, url);
            }
        });
        String h5Url= getActivity().getIntent().getStringExtra("h5_url");
        webView.loadUrl(h5Url);
    }

    /**
     * Reloads right after storing the listener, so it sees a full start and finish cycle; webView
     * must already be set by onCreateView or this throws.
     */
    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        webView.reload();
    }
}
