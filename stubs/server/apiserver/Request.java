// Part of the small working replacement of the app's REST API (see ApiServer), which cannot be had
// here, written for this app.
package apiserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One call to the API replacement: the text parameters from the query string, a url-encoded form
 * or the text parts of a multipart/form-data body, the uploaded files, and the raw body.
 */
class Request {

    /** A file part of a multipart body. */
    static class Upload {
        final String name, filename;
        final byte[] bytes;

        Upload(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    final Map<String, String> params = new HashMap<>();
    final List<Upload> files = new ArrayList<>();
    final byte[] body;

    Request(HttpExchange exchange) throws IOException {
        body = exchange.getRequestBody().readAllBytes();
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + "boundary=".length()));
        }
    }

    /** The parameter's text, "" when it was not sent. */
    String get(String name) {
        return params.getOrDefault(name, "").trim();
    }

    /** The parameter as a number, 0 when it was not sent or is not a number. */
    int num(String name) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    Upload file(String name) {
        return files.stream().filter(f -> f.name.equals(name)).findFirst().orElse(null);
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /**
     * Splits the body on "--boundary". Each part is its headers, a blank line, and its content
     * followed by CRLF; a part whose Content-Disposition names a filename is a file. The body is
     * read as ISO-8859-1 (one char per byte), so file bytes come back unchanged.
     */
    private void parseMultipart(String boundary) {
        String all = new String(body, ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int blank = part.indexOf("\r\n\r\n");
            if (blank < 0) continue;
            String headers = part.substring(0, blank);
            byte[] content = part.substring(blank + 4, part.length() - 2).getBytes(ISO_8859_1);
            String name = attribute(headers, "name"), filename = attribute(headers, "filename");
            if (filename != null) files.add(new Upload(name, filename, content));
            else params.put(name, new String(content, UTF_8));
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("; " + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
