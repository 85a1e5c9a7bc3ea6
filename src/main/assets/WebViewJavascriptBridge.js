/* Page side of the app's JS bridge (native side: PullToRefreshWebView.InternalWebViewSDK9).
 * The page queues its messages and signals tuniubridge://__QUEUE_MESSAGE__/; native then calls
 * _fetchQueue, answered through tuniubridge://return/_fetchQueue/<JSON array>. Native messages
 * arrive through _handleMessageFromNative(json). Injected as one javascript: URL, so no line
 * comments and no percent signs. */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var SCHEME = 'tuniubridge://';
    var sendQueue = [];
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;
    var defaultHandler = null;
    var receiveQueue = [];
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    function send(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        frame.src = SCHEME + '__QUEUE_MESSAGE__/';
    }

    function callHandler(handlerName, data, responseCallback) {
        if (typeof data === 'function') {
            responseCallback = data;
            data = null;
        }
        if (data !== null && data !== undefined && typeof data !== 'string') {
            data = JSON.stringify(data);
        }
        send({handlerName: handlerName, data: data}, responseCallback);
    }

    function registerHandler(handlerName, handler) {
        handlers[handlerName] = handler;
    }

    function init(handler) {
        defaultHandler = handler;
        var queued = receiveQueue;
        receiveQueue = null;
        for (var i = 0; queued && i < queued.length; i++) {
            dispatch(queued[i]);
        }
    }

    function _fetchQueue() {
        var json = JSON.stringify(sendQueue);
        sendQueue = [];
        frame.src = SCHEME + 'return/_fetchQueue/' + encodeURIComponent(json);
    }

    function dispatch(message) {
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            delete callbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var reply;
        if (message.callbackId) {
            var callbackId = message.callbackId;
            reply = function (data) {
                send({responseId: callbackId, responseData: data});
            };
        }
        var handler = (message.handlerName && handlers[message.handlerName]) || defaultHandler;
        if (handler) {
            handler(message.data, reply);
        }
    }

    function _handleMessageFromNative(json) {
        var message = JSON.parse(json);
        if (receiveQueue && !message.responseId && !handlers[message.handlerName]) {
            receiveQueue.push(message);
        } else {
            dispatch(message);
        }
    }

    window.WebViewJavascriptBridge = {
        init: init,
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: _fetchQueue,
        _handleMessageFromNative: _handleMessageFromNative
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
