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
    },
    // Resolves with the container's root info (user, project, routeType and routeData).
    rootInfo: function () {
        return App.call('rootInfo', 'getRootInfo', {}).then(function (result) {
            return JSON.parse(result.data);
        });
    },
    // What the caller handed the page: the data of its routeType ({} when none).
    route: function (info) {
        return (info.routeData || {})[info.routeType] || {};
    },
    showRoute: function (id, info) {
        App.show(id, 'routeType ' + info.routeType + ' ' + JSON.stringify(App.route(info)));
    },
    // Posts to the backend as the app does (its Authorization and access_token); resolves with
    // the data of the {code, msg, data} answer.
    post: function (url, body, info) {
        return fetch(url, {
            method: 'POST',
            headers: {'Content-Type': 'application/json', 'Authorization': info.authorization, 'access_token': info.accessToken},
            body: JSON.stringify(body)
        }).then(function (response) {
            return response.json();
        }).then(function (answer) {
            return answer.data;
        });
    },
    // One button per item, showing its label; a tap hands the item to pick.
    choices: function (id, items, label, pick) {
        items.forEach(function (item) {
            var button = document.createElement('button');
            button.textContent = item[label];
            button.onclick = function () {
                pick(item);
            };
            document.getElementById(id).appendChild(button);
        });
    },
    // Switch community (home's request 999): the communities to choose from; the chosen one goes
    // back as home reads it, {params: community}.
    pickCommunity: function (id, info) {
        App.post(info.apiUrl + 'webapi/ybase/web/app/project/list', {}, info).then(function (communities) {
            App.choices(id, communities, 'name', function (community) {
                App.call('router', 'exitWebApp', {params: community});
            });
        });
    }
};
