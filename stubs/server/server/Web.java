package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the replacement of the app's server (runs and tests): form and multipart parsing,
 * plain generated PNG pictures, captcha pictures drawn from its own glyphs, the download file and
 * the HTML page frame with the JS bridge.
 */
final class Web {
    private Web() {
    }

    /** Adds the pairs of a url-encoded text (query string or form body) to params. */
    static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                params.put(key, value);
            }
        }
    }

    /** Splits a multipart/form-data body: text fields go to params, file fields to files. */
    static void multipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2;  // the CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - headEnd - 4)];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = attribute(head, "name");
            if (name != null) {
                if (attribute(head, "filename") != null) {
                    files.put(name, data);
                } else {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A plain PNG of one colour whose hue follows the given text. */
    static byte[] png(String text) {
        int h = text.hashCode();
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0x303030 | (h & 0xC0C0C0) | ((h >>> 8) & 0x0F0F0F));
        return png(64, 64, pixels);
    }

    /** The characters a captcha is made of. */
    static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    /** Their 5x7 glyphs, in the order of CAPTCHA_CHARS: seven rows each, two hex digits a row, bit 4 leftmost. */
    private static final String GLYPHS = "0E11111F111111" + "1E11111E11111E" + "0E11101010110E" + "1C12111111121C"
            + "1F10101E10101F" + "1F10101E101010" + "0E11101711110F" + "1111111F111111"
            + "0702020202120C" + "11121418141211" + "1010101010101F" + "111B1515111111"
            + "11111915131111" + "1E11111E101010" + "0E11111115120D" + "1E11111E141211"
            + "0F10100E01011E" + "1F040404040404" + "1111111111110E" + "11111111110A04"
            + "1111111515150A" + "11110A040A1111" + "11110A04040404" + "1F01020408101F"
            + "0E11010204081F" + "1F02040201110E" + "02060A121F0202" + "1F101E0101110E"
            + "0608101E11110E" + "1F010204080808" + "0E11110E11110E" + "0E11110F01020C";

    /** A captcha picture: the code's characters, dark on light, each glyph dot drawn 4 px square. */
    static byte[] captcha(String code) {
        int scale = 4, w = 8 + code.length() * 28, h = 48;
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, 0xF0F0E0);
        for (int i = 0; i < code.length(); i++) {
            int glyph = CAPTCHA_CHARS.indexOf(code.charAt(i)) * 14;
            for (int row = 0; row < 7; row++) {
                int bits = Integer.parseInt(GLYPHS.substring(glyph + 2 * row, glyph + 2 * row + 2), 16);
                for (int col = 0; col < 5; col++) {
                    if ((bits & (16 >> col)) == 0) {
                        continue;
                    }
                    for (int dy = 0; dy < scale; dy++) {
                        for (int dx = 0; dx < scale; dx++) {
                            pixels[(10 + row * scale + dy) * w + 8 + i * 28 + col * scale + dx] = 0x202060;
                        }
                    }
                }
            }
        }
        return png(w, h, pixels);
    }

    /** A PNG of the given RGB pixels, row by row. */
    private static byte[] png(int w, int h, int[] pixels) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int rgb = pixels[y * w + x];
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(zipped, new Deflater(9));
            z.write(raw.toByteArray());
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            // Width and height get one byte each here, so only sides up to 255 px come out right,
            // while PNG holds four bytes for each: a captcha of 8 characters is 232 px wide, one
            // of 9 would be 260.
            chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** The download of an app version: a small zip holding the version's note. */
    static byte[] download(String version, String describe) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            ZipEntry entry = new ZipEntry("version.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write((version + "\n" + describe + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    /** A button that sends the message (a JSON object) to the app through its JS bridge. */
    static String button(String label, Map<String, Object> message) {
        return "<button onclick='post(" + esc(Json.write(message)) + ")'>" + esc(label) + "</button>\n";
    }

    /** A whole HTML page; post(m) hands m as a JSON string to the bridge's send once it is there. */
    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title>\n<style>body{font-family:sans-serif;margin:12px}"
                + "img{width:100%}button{display:block;width:100%;margin:8px 0;padding:12px;font-size:16px}</style>\n"
                + "<script>\nfunction bridge(f){ if (window.WebViewJavascriptBridge) f(WebViewJavascriptBridge);"
                + " else document.addEventListener('WebViewJavascriptBridgeReady', function(){ f(WebViewJavascriptBridge); }, false); }\n"
                + "function post(m){ bridge(function(b){ b.send(JSON.stringify(m)); }); }\n</script></head>\n"
                + "<body><h2>" + esc(title) + "</h2>\n" + body + "</body></html>\n";
    }
}
