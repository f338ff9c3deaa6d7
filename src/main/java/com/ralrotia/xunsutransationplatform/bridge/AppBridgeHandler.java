/*
 * JsBridge handler type for this app, keeping the library's handler(data, function) signature
 * unchanged.
 */
package com.ralrotia.xunsutransationplatform.bridge;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public interface AppBridgeHandler extends BridgeHandler {

    @Override
    void handler(String data, CallBackFunction function);
}
