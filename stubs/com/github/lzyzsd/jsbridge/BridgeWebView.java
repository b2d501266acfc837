// Stand-in for JsBridge's BridgeWebView: a WebView keeping the handlers registered by name. Without
// a page's script, the host calls a handler as a page would: getHandler(name).handler(json, reply).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        // Unlike JsBridge, no bridge WebViewClient is set, so a page's own calls reach no handler.
        getSettings().setJavaScriptEnabled(true);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * The handler a page's call by this name reaches: the registered one, else the default handler.
     */
    public BridgeHandler getHandler(String handlerName) {
        BridgeHandler handler = messageHandlers.get(handlerName);
        return handler != null ? handler : defaultHandler;
    }

    /**
     * Sends the call to the page's bridge script; no page answers here, so the reply never comes.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String message = "{\"handlerName\":" + JSONObject.quote(handlerName) + ",\"data\":" + JSONObject.quote(data) + "}";
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(message) + ");");
    }
}
