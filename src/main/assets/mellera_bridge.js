// The page side of the container's JS bridge (com.common.hatom.jsbridge.BridgeWebView), put in
// every page when it has loaded. Messages go to native as JSON through
// window.MelleraNative.postMessage and come back through MelleraBridge._handleMessageFromNative.
(function () {
    if (window.MelleraBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var uniqueId = 0;

    function text(data) {
        return data === undefined || data === null || typeof data === 'string' ? data : JSON.stringify(data);
    }

    function post(message) {
        window.MelleraNative.postMessage(JSON.stringify(message));
    }

    window.MelleraBridge = {
        // Calls a native handler; callback gets its answer (text).
        callHandler: function (handlerName, data, callback) {
            var message = {handlerName: handlerName, data: text(data)};
            if (callback) {
                message.callbackId = 'cb_' + (++uniqueId) + '_' + new Date().getTime();
                callbacks[message.callbackId] = callback;
            }
            post(message);
        },
        // Calls a plugin method; callback gets its result as an object {code, data}.
        exec: function (plugin, method, args, callback) {
            this.callHandler(plugin, {method: method, args: text(args)}, callback && function (data) {
                callback(JSON.parse(data));
            });
        },
        // Native calls handlerName(data, respond).
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        _handleMessageFromNative: function (json) {
            var message = JSON.parse(json);
            if (message.responseId) {
                var callback = callbacks[message.responseId];
                delete callbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                }
                return;
            }
            var handler = handlers[message.handlerName];
            if (handler) {
                handler(message.data, function (data) {
                    if (message.callbackId) {
                        post({responseId: message.callbackId, responseData: text(data)});
                    }
                });
            }
        }
    };
    document.dispatchEvent(new Event('MelleraBridgeReady'));
})();
