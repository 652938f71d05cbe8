/*
 * Checks three helpers with plain JUnit and no Android runtime. One is DateUtil's countdown text.
 * Another is PayResult's parsing of a brace-delimited status string. The last is UploadUtil's
 * multipart upload against a local JDK HttpServer, which records the content type and body it
 * receives and answers with a fixed JSON reply.
 */
package ad.ida.cqtimes.com.ad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.com.alipay.sdk.PayResult;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class UtilsTest {

    @Test
    public void expireTimeShowsDaysOnlyFromOneDay() {
        // 93784 s is 86400 s (1 day) plus 7384 s, which is 2 h, 3 min and 4 s, giving
        // "1天02:03:04". 59 s is under a day, so no day part is shown.
        assertEquals("1天02:03:04", DateUtil.getExpireTime(93784));
        assertEquals("00:00:59", DateUtil.getExpireTime(59));
    }

    @Test
    public void payResultReadsStatusAndResult() {
        // The result value itself contains a "}" inside its sign. It must still come back whole,
        // up to the final closing brace.
        PayResult result = new PayResult("resultStatus={9000};memo={};result={a=\"1\"&sign=\"x}y\"}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("a=\"1\"&sign=\"x}y\"", result.getResult());
    }

    @Test
    public void uploadPostsTheFileAndParamsAsMultipartAndReportsTheReply() throws Exception {
        File file = File.createTempFile("face", ".jpg");
        Files.write(file.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        StringBuilder body = new StringBuilder();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Runs on the server's thread. It records the request's Content-Type line and body, then
        // answers 200 with code 5200.
        server.createContext("/", exchange -> {
            body.append(exchange.getRequestHeaders().getFirst("Content-Type")).append('\n')
                    .append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "{\"code\":5200}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The latch is released by onUploadDone, which lets the test wait for an upload that
        // finishes on another thread.
        CountDownLatch done = new CountDownLatch(1);
        StringBuilder events = new StringBuilder();
        // UploadUtil is reached through getInstance, so this listener is set on the shared
        // instance.
        UploadUtil.getInstance().setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            public void onUploadDone(int responseCode, String message) {
                events.append("done ").append(responseCode).append(' ').append(message);
                done.countDown();
            }

            public void onUploadProcess(int uploadSize) {
                events.append("sent ").append(uploadSize).append(", ");
            }

            public void initUpload(int fileSize) {
                events.append("size ").append(fileSize).append(", ");
            }
        });
        // Sends the temp file under the form field "img" along with one plain parameter, token=T1.
        UploadUtil.getInstance().uploadFile(file.getPath(), "img",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/apis/upload_face",
                Collections.singletonMap("token", "T1"));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        server.stop(0);

        // The file is 8 bytes ("JPEGDATA"). The upload reports its size, then one progress event
        // covering all 8 bytes, then the HTTP status with the reply body.
        assertEquals("size 8, sent 8, done 200 {\"code\":5200}", events.toString());
        String text = body.toString();
        assertTrue(text, text.startsWith("multipart/form-data; boundary="));
        // The plain parameter and the file part must follow the multipart layout. The file part
        // carries its file name and image/jpeg type, and its data is followed by the next
        // boundary.
        assertTrue(text, text.contains("name=\"token\"\r\n\r\nT1\r\n"));
        assertTrue(text, text.contains("name=\"img\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\nJPEGDATA\r\n--"));
    }
}
