// Stand-in for the mall's server: one request as a route sees it (JSON body, form fields, uploads, headers, token).
package com.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Call {

    /** One uploaded file of a multipart/form-data body. */
    public static class Upload {
        public final String field, filename;
        public final byte[] data;

        Upload(String field, String filename, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.data = data;
        }

        /** The filename's extension without the dot, lower case ("" when none). */
        public String ext() {
            int i = filename == null ? -1 : filename.lastIndexOf('.');
            return i < 0 ? "" : filename.substring(i + 1).toLowerCase();
        }
    }

    public final MallServer server;
    public final byte[] body;
    private final String tokenHeader;
    private final String contentType;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> form = new LinkedHashMap<>();
    private final List<Upload> uploads = new ArrayList<>();
    private JsonElement json;

    Call(MallServer server, HttpExchange ex) throws IOException {
        this.server = server;
        this.body = readAll(ex.getRequestBody());
        this.tokenHeader = ex.getRequestHeaders().getFirst("token");
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        this.contentType = ct == null ? "" : ct;
        parseUrlencoded(ex.getRequestURI().getRawQuery(), query);
        String lower = contentType.toLowerCase();
        if (lower.startsWith("multipart/")) {
            parseMultipart(boundary(contentType));
        } else if (lower.contains("x-www-form-urlencoded")) {
            parseUrlencoded(bodyText(), form);
        } else {
            String text = bodyText().trim();
            if (lower.contains("json") || text.startsWith("{") || text.startsWith("[")) {
                try {
                    json = text.isEmpty() ? null : JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    json = null;
                }
            }
        }
    }

    // ---- body ----

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body when it is an object, else an empty object. */
    public JsonObject obj() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The JSON body when it is an array, else an empty array. */
    public JsonArray array() {
        return json != null && json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
    }

    /**
     * A named value from the JSON object body, else the form fields (urlencoded or multipart), else
     * the query string; null when absent. JSON numbers/booleans come back as their text, nested
     * JSON as its JSON text.
     */
    public String param(String name) {
        JsonObject o = obj();
        if (o.has(name)) {
            JsonElement e = o.get(name);
            if (e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (form.containsKey(name)) return form.get(name);
        return query.get(name);
    }

    /** param(name), or def when absent or blank. */
    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    /** param(name) as an int, or def when absent or not a number. */
    public int intParam(String name, int def) {
        try {
            return (int) Double.parseDouble(param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The first upload of the field, or null. */
    public Upload upload(String field) {
        for (Upload u : uploads) if (u.field.equals(field)) return u;
        return null;
    }

    // ---- headers and user ----

    /** The user for the token (header first, then the body's "token" field), or null. */
    public JsonObject user() {
        JsonObject u = server.userForToken(tokenHeader);
        return u != null ? u : server.userForToken(param("token"));
    }

    /** The user for the token; otherwise answers status "-1" at once. */
    public JsonObject requireUser() {
        JsonObject u = user();
        if (u == null) throw new MallServer.Answer(MallServer.expired());
        return u;
    }

    String logText() {
        return uploads.isEmpty() && !contentType.toLowerCase().startsWith("multipart/") ? bodyText()
                : "form " + form + " files " + uploads.size();
    }

    // ---- parsing ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseUrlencoded(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) return part.substring(9).replace("\"", "");
        }
        return null;
    }

    private void parseMultipart(String boundary) {
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            if (body[start] == '\r') start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int end = indexOf(body, next, headEnd + 4);
            if (end < 0) break;
            String name = null, filename = null;
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                }
            }
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
            if (name != null) {
                if (filename != null) uploads.add(new Upload(name, filename, data));
                else form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = end + 2;
        }
    }

    private static String attr(String header, String key) {
        for (String part : header.split(";")) {
            part = part.trim();
            if (part.startsWith(key + "=")) return part.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
