// Stand-in for JsBridge's handler interface: a page's call by name, with its data and a reply.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
