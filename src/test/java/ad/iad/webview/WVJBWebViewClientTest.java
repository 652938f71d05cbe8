/*
 * Runs the bridge client under Robolectric with a default handler and one named handler. The test
 * checks three things. App-to-page calls are held until onPageFinished, and then go out as a
 * javascript: URL. Page messages received on another thread run their handlers on the main looper.
 * A reply from a handler goes back to the page under the message's callbackId.
 */
package ad.iad.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WVJBWebViewClientTest {

    @Test
    public void pageMessagesReachTheirHandlerOnTheMainThreadAndAnswersGoBackToThePage() throws Exception {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        List<String> got = new ArrayList<>();
        // The default handler records its data and whether it ran on the main thread, and then it
        // replies "ok".
        WVJBWebViewClient client = new WVJBWebViewClient(webView, (data, callback) -> {
            got.add("default " + data + " " + (Looper.myLooper() == Looper.getMainLooper()));
            callback.callback("ok");
        });
        // The named handler only records its data and does not reply.
        client.registerHandler("named", (data, callback) -> got.add("named " + data));

        // App messages wait for the page, then follow the injected bridge.
        client.callHandler("pageHandler", "early", null);
        // Nothing is loaded before the page finishes, so the early call must still be queued.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        client.onPageFinished(webView, "http://page.example/");
        String delivered = shadowOf(webView).getLastLoadedUrl();
        assertTrue(delivered, delivered.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromJava("));
        assertTrue(delivered, delivered.contains("pageHandler") && delivered.contains("early"));

        // A background thread delivers the messages, as page-side calls would. It joins before the
        // main looper runs what was posted.
        Thread page = new Thread(() -> {
            client.receive("{\"data\":{\"type\":\"tel\"},\"callbackId\":\"js_cb_1\"}");
            client.receive("{\"data\":5,\"handlerName\":\"named\"}");
        });
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();

        // A message with no handlerName goes to the default handler. A message with handlerName
        // "named" goes to the registered handler. Both run in order on the main thread.
        assertEquals(Arrays.asList("default {\"type\":\"tel\"} true", "named 5"), got);
        // The reply loaded into the page carries a responseId together with the page's callbackId
        // and the handler's "ok".
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:") && answer.contains("responseId")
                && answer.contains("js_cb_1") && answer.contains("ok"));
    }
}
