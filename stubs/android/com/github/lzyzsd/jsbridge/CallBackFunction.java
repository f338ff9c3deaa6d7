// Stand-in for the JsBridge WebView library (not served): the reply channel a handler uses to
// answer the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
