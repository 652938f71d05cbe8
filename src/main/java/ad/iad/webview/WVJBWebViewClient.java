package ad.iad.webview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A JavaScript bridge between the app and the page in a WebView, both ways.
 *
 * Page side, injected each time a page finishes loading: window.WebViewJavascriptBridge with
 * send(data, responseCallback), callHandler(handlerName, data, responseCallback) and
 * registerHandler(handlerName, function(data, responseCallback)); the document event
 * "WebViewJavascriptBridgeReady" tells the page that the bridge is there.
 *
 * Page to app: the JSON text {"data":…, "callbackId":…, "handlerName":…} goes to receive(String),
 * which hands it on the main thread to the handler registered under handlerName, or to the
 * default handler when there is none; with a callbackId the handler gets a callback that answers
 * the page. App to page: send and callHandler build the same messages (a message without a
 * handler name goes to the page handler registered as "default"), held until the first page has
 * loaded, then run through javascript: URLs. Answers are {"responseId":…, "responseData":…}.
 */
public class WVJBWebViewClient extends WebViewClient {

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    private static final String TAG = "WVJBWebViewClient";
    /**
     * The page reaches receive through window.WVJBInterface. SCRIPT builds this same name into its
     * post function, so the two always match.
     */
    private static final String INTERFACE_NAME = "WVJBInterface";
    // No percent sign may appear here: a javascript: URL is percent-decoded before it runs.
    private static final String SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uniqueId=1;"
            + "function post(message){window." + INTERFACE_NAME + ".receive(JSON.stringify(message));}"
            + "function doSend(message,responseCallback){if(responseCallback){"
            + "var callbackId='js_cb_'+(uniqueId++);callbacks[callbackId]=responseCallback;"
            + "message.callbackId=callbackId;}post(message);}"
            + "function orNull(data){return data===undefined?null:data;}"
            + "window.WebViewJavascriptBridge={"
            + "send:function(data,responseCallback){doSend({data:orNull(data)},responseCallback);},"
            + "callHandler:function(handlerName,data,responseCallback){"
            + "doSend({handlerName:handlerName,data:orNull(data)},responseCallback);},"
            + "registerHandler:function(handlerName,handler){handlers[handlerName]=handler;},"
            + "_handleMessageFromJava:function(json){var message=JSON.parse(json);"
            + "if(message.responseId){var callback=callbacks[message.responseId];"
            + "delete callbacks[message.responseId];if(callback){callback(message.responseData);}return;}"
            + "var callbackId=message.callbackId,handler=handlers[message.handlerName||'default'];"
            + "if(handler){handler(message.data,function(responseData){if(callbackId){"
            + "post({responseId:callbackId,responseData:orNull(responseData)});}});}}};"
            + "var readyEvent=document.createEvent('Events');"
            + "readyEvent.initEvent('WebViewJavascriptBridgeReady',true,true);"
            + "readyEvent.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(readyEvent);"
            + "})();";

    private final WVJBHandler defaultHandler;
    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    /**
     * Callbacks waiting for the page's answer, by callback id. Each is removed when its answer
     * arrives, so a second answer with the same id finds nothing. An answer that never comes
     * leaves its entry here.
     */
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WebView webView;
    /**
     * Holds messages made before the first page has finished loading. It is null from then on, and
     * messages are sent at once.
     */
    private List<JSONObject> startupQueue = new ArrayList<>();
    /**
     * Numbers the callback ids "java_cb_1", "java_cb_2", and so on. It is only touched inside
     * runOnMain, so it is only read or changed on the main thread.
     */
    private long uniqueId;
    private boolean logging;

    public WVJBWebViewClient(WebView webView, WVJBHandler handler) {
        this.webView = webView;
        this.defaultHandler = handler;
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface, here receive, can be called from the page.
        webView.addJavascriptInterface(this, INTERFACE_NAME);
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void send(Object data, WVJBResponseCallback responseCallback) {
        sendMessage(null, data, responseCallback);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        sendMessage(handlerName, data, responseCallback);
    }

    /**
     * The page's entry into the app: one message as JSON text, handled on the main thread.
     */
    @JavascriptInterface
    public void receive(final String message) {
        // The WebView calls this on a background thread. Posting it keeps the handlers, both maps
        // and uniqueId on the main thread.
        mainHandler.post(() -> handleMessage(message));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Injected on every page load. On a page that already has the bridge, the script returns
        // at once.
        view.loadUrl("javascript:" + SCRIPT);
        // The script goes first so that _handleMessageFromJava exists before the queued messages
        // run. The queue is set to null before the loop, so any message made from here on is sent
        // directly.
        if (startupQueue != null) {
            List<JSONObject> queue = startupQueue;
            startupQueue = null;
            for (JSONObject message : queue) {
                dispatch(message);
            }
        }
    }

    private void sendMessage(final String handlerName, final Object data, final WVJBResponseCallback responseCallback) {
        runOnMain(() -> {
            Map<String, Object> message = new HashMap<>();
            message.put("data", data);
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            if (responseCallback != null) {
                // Pre-increment, so the first id is "java_cb_1".
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            queueMessage(new JSONObject(message));
        });
    }

    private void queueMessage(JSONObject message) {
        if (startupQueue != null) {
            startupQueue.add(message);
        } else {
            dispatch(message);
        }
    }

    private void dispatch(JSONObject message) {
        log("send", message.toString());
        String json = JSONObject.quote(message.toString()).replace("%", "\\u0025");
        webView.loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromJava(" + json + ");");
    }

    private void handleMessage(String text) {
        log("receive", text);
        try {
            JSONObject message = new JSONObject(text);
            // This is an answer to a message the app sent, so it never reaches a handler.
            if (message.has("responseId")) {
                WVJBResponseCallback callback = responseCallbacks.remove(message.getString("responseId"));
                if (callback != null) {
                    callback.callback(message.opt("responseData"));
                }
                return;
            }
            // A missing or null handlerName selects the default handler. A name with no registered
            // handler is logged and dropped.
            String handlerName = message.isNull("handlerName") ? null : message.getString("handlerName");
            WVJBHandler handler = handlerName == null ? defaultHandler : handlers.get(handlerName);
            if (handler == null) {
                Log.e(TAG, "No handler for message: " + text);
                return;
            }
            // Without a callbackId the handler gets a null callback, so a handler must check for
            // null before answering.
            WVJBResponseCallback reply = null;
            if (message.has("callbackId")) {
                final String callbackId = message.getString("callbackId");
                // The handler may answer later and from any thread. The answer is built on the
                // main thread and goes through queueMessage like any other message.
                reply = responseData -> runOnMain(() -> {
                    Map<String, Object> response = new HashMap<>();
                    response.put("responseId", callbackId);
                    response.put("responseData", responseData);
                    queueMessage(new JSONObject(response));
                });
            }
            handler.request(message.opt("data"), reply);
        } catch (JSONException e) {
            // Text that is not valid JSON is logged. No handler runs and no answer is sent.
            Log.e(TAG, "Bad message: " + text, e);
        }
    }

    private void runOnMain(Runnable task) {
        // Either way the task runs on the main thread: inline when already there, else posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    private void log(String action, String text) {
        if (logging) {
            Log.d(TAG, action + ": " + text);
        }
    }
}
