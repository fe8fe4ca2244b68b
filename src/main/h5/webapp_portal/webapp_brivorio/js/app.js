// Shared by the pages: wait for the bridge, call plugins, show results.
var App = {
    ready: function (fn) {
        if (window.MelleraBridge) {
            fn();
        } else {
            document.addEventListener('MelleraBridgeReady', fn);
        }
    },
    // Resolves with the plugin's result {code, data}.
    call: function (plugin, method, args) {
        return new Promise(function (resolve) {
            MelleraBridge.exec(plugin, method, args, resolve);
        });
    },
    show: function (id, text) {
        document.getElementById(id).textContent = text;
    }
};
