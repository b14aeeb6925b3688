// Stands in for the app's backend server, which can't be reached here: one parsed HTTP request.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Method, path, query parameters, form fields (url-encoded or multipart) and headers of one
 * request, read once from the exchange.
 */
final class Request {

    /** One part of a multipart body. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] body;

        Part(String name, String fileName, String contentType, byte[] body) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.body = body;
        }
    }

    final String method;
    final String path;
    final String host;
    final Map<String, String> query;
    final Map<String, String> form = new LinkedHashMap<>();
    final List<Part> parts = new ArrayList<>();
    private final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        path = exchange.getRequestURI().getRawPath();
        query = decodePairs(exchange.getRequestURI().getRawQuery());
        String h = exchange.getRequestHeaders().getFirst("Host");
        host = h == null || h.isEmpty()
                ? "127.0.0.1:" + exchange.getLocalAddress().getPort() : h;
        String type = header("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            form.putAll(decodePairs(new String(body, StandardCharsets.UTF_8)));
        } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            parseMultipart(body, boundary(type));
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A query parameter or form field, or null. */
    String param(String name) {
        String v = query.get(name);
        return v != null ? v : form.get(name);
    }

    Part part(String name) {
        for (Part p : parts) {
            if (p.name.equals(name)) return p;
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> decodePairs(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return null;
    }

    /**
     * Splits the body at "--boundary" lines. Each part is its header lines, an empty line and the
     * content, which ends at the CRLF before the next delimiter.
     */
    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int split = indexOf(body, crlf2, start);
        int contentStart;
        if (split < 0 || split > end) {
            byte[] lf2 = "\n\n".getBytes(StandardCharsets.ISO_8859_1);
            split = indexOf(body, lf2, start);
            if (split < 0 || split > end) return;
            contentStart = split + 2;
        } else {
            contentStart = split + 4;
        }
        String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
        String name = null, fileName = null, type = null;
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) return;
        byte[] content = new byte[Math.max(0, end - contentStart)];
        System.arraycopy(body, contentStart, content, 0, content.length);
        if (fileName == null) {
            form.put(name, new String(content, StandardCharsets.UTF_8));
        }
        parts.add(new Part(name, fileName, type, content));
    }

    private static String attribute(String line, String attr) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(attr + "=")) {
                String v = p.substring(attr.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
