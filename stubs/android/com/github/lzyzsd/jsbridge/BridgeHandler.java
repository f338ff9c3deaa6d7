// Stand-in for the JsBridge WebView library (not served): a named handler the page can call
// with a data string.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
