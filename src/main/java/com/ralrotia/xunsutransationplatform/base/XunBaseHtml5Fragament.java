/*
 * Fragment whose view is a BridgeWebView inflated from ralrotia_safe_webview_layout. After
 * inflation it passes an AppBridgeHandler under the name submitFromWeb, and that handler shows the
 * message it receives as a toast.
 */
package com.ralrotia.xunsutransationplatform.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.bridge.AppBridgeHandler;

import util.ToastUtils;

/**
 * android 与前端 js交互之
 * 完整的webview jsbridge
 */

public class XunBaseHtml5Fragament extends RalroTiaBaseFrgagment {

    public BridgeWebView safeWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ralrotia_safe_webview_layout, container, false);
        setUpView(view);
        return view;
    }

    /**
     * Subclasses may override this method. A null view, or a layout without safe_webView, skips
     * the handler setup and leaves safeWebView null.
     */
    protected void setUpView(View view) {
        if (view != null) {
            safeWebView = (BridgeWebView) view.findViewById(R.id.safe_webView);
            initeSafeWebView();
        }
    }

    private void initeSafeWebView() {
        if (safeWebView != null) {
            safeWebView.a("submitFromWeb", new AppBridgeHandler() {
                @Override
                public void handler(String msg, CallBackFunction callBack) {
                    // callBack is not called here, so the page gets no response value.
                    ToastUtils.show(getActivity(), msg);
                }
            });
        }
    }

}
