/*
 * Replaces H5Fragment's view with its own layout, binds the web view with Butter Knife and loads
 * the URL from the intent's "h5_url" extra. configWebView turns on JavaScript, file access and DOM
 * storage, disables the cache, and sets a client that keeps navigation inside the view and shows
 * the loading dialog while each page loads. reloadPage lets a caller reload the current page.
 * onDestroyView releases the binding.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralrotia.xunsutransationplatform.R;

public class H5RefushFragment extends H5Fragment {
    @BindView(R.id.safe_webView)
    BridgeWebView mSafeWebView;
    public static long lastReloadTime;

    /**
     * Does nothing while the view is unbound, before onCreateView or after onDestroyView.
     */
    public void reloadPage() {
        if (mSafeWebView != null){
            showLoadingDialog();
            mSafeWebView.reload();
        }
    }

    /**
     * Needs mSafeWebView bound, so it may only run after ButterKnife.bind.
     */
    private void loadPageUrl() {
        String h5Url= getActivity().getIntent().getStringExtra("h5_url");
        mSafeWebView.loadUrl(h5Url);
    }

    private void configWebView(){
        //修改WebView的一些默认设置
        WebSettings webSettings = mSafeWebView.getSettings();
        //开启JS支持
        webSettings.setJavaScriptEnabled(Boolean.TRUE);
        //开启文件访问权限，允许访问file协议的内容
        webSettings.setAllowFileAccess(true);
        //开启DomStorage缓存功能，用以支持localStorage以及sessionStorage。
        webSettings.setDomStorageEnabled(true);
        //设置网络缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Makes the page respect its viewport meta tag instead of using the default narrow width.
        webSettings.setUseWideViewPort(true);
        //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);

        // Replaces any client set earlier on this view.
        mSafeWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps each link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                //返回true表示，重定向请求由WebView自身处理，false由Android的系统处理
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dissmissLoadingDialog();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
            }
        });
    }
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.h5_refush_fragment, null);
        unbinder = ButterKnife.bind(this, rootView);
        setUpView(rootView);

        loadPageUrl();
        configWebView();
        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mSafeWebView, after which reloadPage does nothing.
        unbinder.unbind();
    }
}
