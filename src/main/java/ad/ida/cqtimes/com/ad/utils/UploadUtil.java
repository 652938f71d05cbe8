/*
 * Posts one file plus text fields as multipart/form-data. uploadFile captures the current listener
 * and runs upload on a new thread. upload builds every part header in advance and declares a fixed
 * body length of header bytes plus file size plus closing boundary. It then streams the file in 8
 * KB chunks, reporting the running total, and reads the whole reply to pass its status and text to
 * onUploadDone. The single shared instance holds one listener, which must be set before
 * uploadFile.
 */
package ad.ida.cqtimes.com.ad.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one file with form fields as a multipart/form-data POST on a worker thread and reports
 * the progress and the server's reply to the listener (from that worker thread).
 */
public class UploadUtil {

    /**
     * Callbacks arrive in this order: initUpload with the file size once the file is open,
     * onUploadProcess with the running byte count after each chunk, then onUploadDone with the
     * HTTP status and reply text, or with -1 and the error on failure.
     */
    public interface OnUploadProcessListener {
        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);

        void initUpload(int fileSize);
    }

    /**
     * Multipart lines must end in CRLF.
     */
    private static final String LINE_END = "\r\n";
    private static UploadUtil instance;

    private OnUploadProcessListener onUploadProcessListener;

    /**
     * Lazily created single instance; synchronized so that concurrent first calls get the same
     * object.
     */
    public static synchronized UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        onUploadProcessListener = listener;
    }

    /**
     * Sends the file at filePath as the form field fileKey, with params as plain form fields, to
     * requestUrl. A failure before any reply reports onUploadDone(-1, the error text).
     */
    public void uploadFile(final String filePath, final String fileKey, final String requestUrl,
                           final Map<String, String> params) {
        // The listener is read here, so a later setOnUploadProcessListener does not redirect this
        // upload.
        final OnUploadProcessListener listener = onUploadProcessListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(new File(filePath), fileKey, requestUrl, params, listener);
                } catch (IOException e) {
                    listener.onUploadDone(-1, String.valueOf(e));
                }
            }
        }).start();
    }

    private void upload(File file, String fileKey, String requestUrl, Map<String, String> params,
                        OnUploadProcessListener listener) throws IOException {
        // A random UUID serves as the boundary, which makes it unlikely to appear inside the file
        // or the field values.
        String boundary = UUID.randomUUID().toString();
        StringBuilder head = new StringBuilder();
        // Each field becomes its own part: boundary line, disposition with the field name, blank
        // line, value.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                head.append("--").append(boundary).append(LINE_END)
                        .append("Content-Disposition: form-data; name=\"").append(param.getKey())
                        .append("\"").append(LINE_END).append(LINE_END)
                        .append(param.getValue()).append(LINE_END);
            }
        }
        // The content type is guessed from the file extension, for example photo.jpg gives
        // image/jpeg; an unknown extension falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        head.append("--").append(boundary).append(LINE_END)
                .append("Content-Disposition: form-data; name=\"").append(fileKey)
                .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END)
                .append("Content-Type: ").append(type == null ? "application/octet-stream" : type)
                .append(LINE_END).append(LINE_END);
        byte[] headBytes = head.toString().getBytes("UTF-8");
        // The tail supplies the CRLF that ends the file data, then the boundary with two closing
        // dashes.
        byte[] tailBytes = (LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8");

        // The size is held as an int, so the file must be under 2 GB for the declared length to
        // hold.
        int fileSize = (int) file.length();
        InputStream in = new FileInputStream(file);
        listener.initUpload(fileSize);
        HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Fixed-length streaming sends the body as it is written instead of buffering it all.
            // The total must match exactly, for example 300 header bytes + 10,000 file bytes + 44
            // tail bytes = 10,344, or the connection throws an IOException.
            conn.setFixedLengthStreamingMode(headBytes.length + fileSize + tailBytes.length);
            OutputStream out = conn.getOutputStream();
            out.write(headBytes);
            byte[] buffer = new byte[8192];
            int uploaded = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                uploaded += n;
                // Reports the running total after each chunk of up to 8,192 bytes; a 20,000-byte
                // file typically reports 8192, 16384, 20000.
                listener.onUploadProcess(uploaded);
            }
            out.write(tailBytes);
            out.close();

            int code = conn.getResponseCode();
            // For status 400 and above the reply is read from the error stream, which can be null,
            // in which case the reply text is empty.
            InputStream body = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (body != null) {
                while ((n = body.read(buffer)) != -1) {
                    reply.write(buffer, 0, n);
                }
                body.close();
            }
            // The reply is decoded as UTF-8 whatever charset the server declares.
            listener.onUploadDone(code, reply.toString("UTF-8"));
        } finally {
            // The file stream and connection are closed on success and on failure; any exception
            // then reaches uploadFile, which reports -1.
            in.close();
            conn.disconnect();
        }
    }
}
