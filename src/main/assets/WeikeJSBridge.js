(function () {
    if (window.WeikeJSBridge) {
        return;
    }
    var queue = [];
    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);
    window.WeikeJSBridge = {
        // 页面发给客户端的消息（如 {actionType: 'share', ...}）先入队，再通知客户端来取
        send: function (message) {
            queue.push(message);
            frame.src = 'weikescheme://__WEIKEJB_QUEUE_MESSAGE__';
        },
        // 客户端取走队列中的消息，交给 androidInterface.onReceiveValue
        fetchQueue: function () {
            var messages = JSON.stringify(queue);
            queue = [];
            window.androidInterface.onReceiveValue(messages);
        }
    };
})();
