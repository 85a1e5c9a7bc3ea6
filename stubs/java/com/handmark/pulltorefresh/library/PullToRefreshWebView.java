/*
 * Stand-in for the app's fork of PullToRefreshWebView (com.handmark.pulltorefresh.library), which
 * no registry serves: the pull-to-refresh WebView joined with the JavaScript bridge. Only the
 * members the app calls. The bridge (InternalWebViewSDK9) speaks the protocol of
 * assets/WebViewJavascriptBridge.js:
 *  - the page queues its messages and navigates to tuniubridge://__QUEUE_MESSAGE__/; the
 *    WebViewClient calls flushMessageQueue, which asks the page for its queue;
 *  - the page answers by navigating to tuniubridge://return/_fetchQueue/<JSON array of messages>;
 *    the WebViewClient hands that URL to handlerReturnData;
 *  - a message with a responseId answers a native callHandler, any other calls the handler
 *    registered under its handlerName (the default handler when none is), whose reply goes back
 *    as a message whose responseId is the call's callbackId;
 *  - native messages reach the page through WebViewJavascriptBridge._handleMessageFromNative(json),
 *    held in the startup list until the page has finished loading.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.veltezo.app.bridge.BridgeCallback;
import com.veltezo.app.bridge.BridgeMessage;
import com.veltezo.app.bridge.JsHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshWebView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshWebView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        try {
            return new InternalWebViewSDK9(context, attrs);
        } catch (RuntimeException e) {
            // no WebView on this device (provider missing or being updated)
            return null;
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView() != null && getRefreshableView().getScrollY() == 0;
    }

    public boolean isWebViewInitOK() {
        return getRefreshableView() != null;
    }

    public void showHeaderlayout() {
        getHeaderLayout().setVisibility(VISIBLE);
    }

    public void hideHeaderlayout() {
        getHeaderLayout().setVisibility(GONE);
    }

    public static class InternalWebViewSDK9 extends WebView {

        static final String SCHEME = "tuniubridge://";
        static final String RETURN_PREFIX = SCHEME + "return/";
        static final String FETCH_QUEUE = "_fetchQueue";
        static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
        static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";

        private final Map<String, JsHandler> mMessageHandlers = new HashMap<>();
        private final Map<String, BridgeCallback> mResponseCallbacks = new HashMap<>();
        private JsHandler mDefaultHandler;
        private List<BridgeMessage> mStartupMessage = new ArrayList<>();
        private long mUniqueId;

        public InternalWebViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void registerHandler(String handlerName, JsHandler handler) {
            if (handler != null) {
                mMessageHandlers.put(handlerName, handler);
            }
        }

        public void setmDefaultHandler(JsHandler handler) {
            mDefaultHandler = handler;
        }

        public List<BridgeMessage> getmStartupMessage() {
            return mStartupMessage;
        }

        public void setmStartupMessage(List<BridgeMessage> startupMessage) {
            mStartupMessage = startupMessage;
        }

        /** Calls the page's handler handlerName with data; its reply reaches callback. */
        public void callHandler(String handlerName, String data, BridgeCallback callback) {
            BridgeMessage message = new BridgeMessage();
            message.setHandlerName(handlerName);
            message.setData(data);
            if (callback != null) {
                String callbackId = "JAVA_CB_" + (++mUniqueId) + "_" + SystemClock.uptimeMillis();
                mResponseCallbacks.put(callbackId, callback);
                message.setCallbackId(callbackId);
            }
            queueMessage(message);
        }

        private void queueMessage(BridgeMessage message) {
            if (mStartupMessage != null) {
                mStartupMessage.add(message);
            } else {
                dispatchMessage(message);
            }
        }

        /** Hands one message to the page, on the UI thread. */
        public void dispatchMessage(BridgeMessage message) {
            String json = message.toJson();
            if (json == null) {
                return;
            }
            final String js = String.format(JS_HANDLE_MESSAGE, escapeForJs(json));
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadUrl(js);
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadUrl(js);
                    }
                });
            }
        }

        /** The page has messages queued: ask it for them (its answer comes to handlerReturnData). */
        public void flushMessageQueue() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return;
            }
            mResponseCallbacks.put(FETCH_QUEUE, new BridgeCallback() {
                @Override
                public void onCallBack(Object data) {
                    for (BridgeMessage message : BridgeMessage.parseList((String) data)) {
                        deliver(message);
                    }
                }
            });
            loadUrl(JS_FETCH_QUEUE);
        }

        /** A decoded tuniubridge://return/<function>/<data> URL: hands data to that function's callback. */
        public void handlerReturnData(String url) {
            if (url == null || !url.startsWith(RETURN_PREFIX)) {
                return;
            }
            String rest = url.substring(RETURN_PREFIX.length());
            int slash = rest.indexOf('/');
            String function = slash < 0 ? rest : rest.substring(0, slash);
            String data = slash < 0 ? "" : rest.substring(slash + 1);
            BridgeCallback callback = mResponseCallbacks.remove(function);
            if (callback != null) {
                callback.onCallBack(data);
            }
        }

        private void deliver(BridgeMessage message) {
            if (message.getResponseId() != null) {
                BridgeCallback callback = mResponseCallbacks.remove(message.getResponseId());
                if (callback != null) {
                    callback.onCallBack(message.getResponseData());
                }
                return;
            }
            final String callbackId = message.getCallbackId();
            BridgeCallback reply = new BridgeCallback() {
                @Override
                public void onCallBack(Object data) {
                    if (callbackId == null) {
                        return;
                    }
                    BridgeMessage response = new BridgeMessage();
                    response.setResponseId(callbackId);
                    response.setResponseData(data);
                    queueMessage(response);
                }
            };
            JsHandler handler = message.getHandlerName() == null ? null : mMessageHandlers.get(message.getHandlerName());
            if (handler == null) {
                handler = mDefaultHandler;
            }
            if (handler != null) {
                handler.handler(message.getData(), reply);
            }
        }

        static String escapeForJs(String json) {
            StringBuilder sb = new StringBuilder(json.length() + 16);
            for (int i = 0; i < json.length(); i++) {
                char c = json.charAt(i);
                switch (c) {
                    case '\\': sb.append("\\\\"); break;
                    case '\'': sb.append("\\'"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\u2028': sb.append("\\u2028"); break;
                    case '\u2029': sb.append("\\u2029"); break;
                    default: sb.append(c);
                }
            }
            return sb.toString();
        }
    }
}
