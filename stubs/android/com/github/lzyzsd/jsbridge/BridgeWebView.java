// Stand-in for the JsBridge WebView library (not served): a WebView that keeps the handlers
// registered by name for calls from the page.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Registers handler under name (obfuscated name of registerHandler); null removes it. */
    public void a(String name, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, handler);
        }
    }

    /** The handler registered under name, or null. */
    public BridgeHandler getHandler(String name) {
        return handlers.get(name);
    }
}
