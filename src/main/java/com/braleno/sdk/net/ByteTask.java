/*
 * Fetches the first param as a URL with a GET, since no body is sent, on the background side of
 * the task. It wraps either the parsed result or any thrown error in an AdResponseCallback, so
 * failures come back as values, not exceptions.
 */
package com.braleno.sdk.net;

import java.net.URL;

/**
 * Fetches the bytes at the URL and hands them to parseBytes; subclasses turn them into T.
 */
public class ByteTask<T> extends NetworkTask<T> {
    public ByteTask(Class<T> tClass) {
        super(tClass);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected AdResponseCallback<T> doInBackground(String... params) {
        try {
            // The cast to T is unchecked at run time; parseBytes must return a real T, or the
            // mismatch surfaces only where the result is used.
            return new AdResponseCallback<>((T) parseBytes(HttpConnector.read(new URL(params[0]), null)));
        } catch (Throwable t) {
            return new AdResponseCallback<>(t);
        }
    }

    /**
     * By default it returns the raw bytes, which matches only when T is byte[].
     */
    public Object parseBytes(byte[] bytes) {
        return bytes;
    }
}
