/*
 * Performs one blocking HTTP exchange. read opens the connection, sets 15-second connect and read
 * timeouts, POSTs a UTF-8 JSON body when one is given, rejects any non-2xx status, then drains the
 * answer into a byte array. request decodes those bytes as UTF-8 text. The connection is
 * disconnected in finally, on success and on error alike.
 */
package com.braleno.sdk.net;

import com.braleno.sdk.exceptions.CommunicationException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP: a JSON body is POSTed, no body means GET.
 */
public class HttpConnector {
    private static final int TIMEOUT_MS = 15000;

    /**
     * @return the answer's text
     * @throws CommunicationException when the status is not 2xx
     */
    public static String request(URL url, String body) throws IOException {
        return new String(read(url, body), StandardCharsets.UTF_8);
    }

    /**
     * Package-private, so ByteTask can take the raw bytes without text decoding.
     */
    static byte[] read(URL url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // A null body keeps the default method, GET; an empty string still POSTs, with zero
            // bytes.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The body must be fully written and the stream closed before getResponseCode
                // sends the request.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // For example, 204 passes with an empty array, while 404 or 500 throws before any body
            // is read.
            if (status < 200 || status > 299) {
                throw new CommunicationException("Server answered " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
