package com.braleno.sdk.net;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;

import com.braleno.sdk.parsing.ResponseParser;
import com.braleno.sdk.utils.Logger;

/**
 * Network task, which uses HTTP and JSON for input/output
 */
public class HttpTask<T> extends NetworkTask<T> {
    /**
     * May be null. Subclasses that build the body per request override getBody instead.
     */
    private final String body;
    public HttpTask(Class<T> tClass, String body, ResultCallback<T> callback) {
        super(tClass, callback);
        this.body = body;
    }

    public HttpTask(Class<T> tClass, ResultCallback<T> callback) {
        this(tClass, null, callback);
    }

    public HttpTask(Class<T> tClass) {
        this(tClass, null, null);
    }


    /**
     * Performs request and parses result to {@link NetworkTask.AdResponseCallback} with {@link #resultClass} type object
     * @param params single String element, which represents request url
     * @return data, retrieved from the network, or null if the task was cancelled
     */
    @Override
    protected AdResponseCallback<T> doInBackground(String... params) {
        return requestWithRetry(params);
    }

    /**
     * Actual request performer with retry capability.
     * Sends the request, parses the result into the requested format and passes it
     * (or the error) to {@link #onResult(AdResponseCallback)}.
     * @return the result, or null if the task was cancelled
     */
    protected AdResponseCallback<T> requestWithRetry(String... params) {
        // Returns null, and skips onResult, when the task is already cancelled. With no url,
        // onResult is still called, with a null result.
        AdResponseCallback<T> response = null;
        if (!isCancelled()) {
            AdResponseCallback<T> result = null;
            if (params != null && params.length > 0) {
                String url = params[0];

                for (int i = 0; i < 2 && result == null; i++) {
                    if (i > 0) {
                        Logger.error(tag, "Attempting new retry to get response from server");
                        pauseFor(300);
                    }

                    try {
                        Logger.debug(tag, "Making request to " + url);
                        // A malformed url throws from new URL. It lands in the Throwable branch
                        // and becomes an error result like any other failure.
                        result = parseResult(fetch(new URL(url))); //success
                        Logger.debug(tag, "Response received.");

                    } catch (ConnectException | SocketTimeoutException e) {//might be worth retrying
                        Logger.error(tag, "Error connecting with server: " + Logger.getStackTrace(e));
                        // Left empty on the first attempt, so the loop tries once more.
                        if (i > 0) result = new AdResponseCallback<>(e);
                    } catch (Throwable t) {
                        result = new AdResponseCallback<>(t);
                    }
                }
            }
            // onResult runs on this background thread and only when not cancelled. A cancel that
            // happens during onResult makes this method return null.
            if (!isCancelled()) {
                onResult(result);
                if (!isCancelled()) response = result;
            }
        }
        return response;
    }

    /**
     * Low level networking with provided URL
     * @param url to process request to
     * @return String body of the response
     * @throws IOException on networking error
     */
    protected String fetch(URL url) throws IOException {
        return HttpConnector.request(url, getBody());
    }

    /**
     * Convert JSON response into Asynchronous task result
     */
    @SuppressWarnings("unchecked")
    private AdResponseCallback<T> parseResult(String responseJson) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException {
        // Parsing is delegated by class name. Reflection exceptions propagate to requestWithRetry,
        // which wraps them as an error result.
        AdResponseCallback<T> result;
        if(resultClass.equals(Void.class)) {//no response needed
            result = new AdResponseCallback<>((T) null);//as we accept empty response as correct we can safely ignore it
        } else {//need to parse object from the response
            result = new AdResponseCallback<>((T) ResponseParser.parse(resultClass.getName(), responseJson));
        }
        return result;
    }

    /**
     * Is called on the background thread once the request has finished
     * Subclasses are desired to override this method instead of {@link #onPostExecute(AdResponseCallback)}, as latter has more
     * side jobs to do
     * @param result async task result or null, if no result available
     */
    protected void onResult(@Nullable AdResponseCallback<T> result) {}

    /**
     * Called inside fetch on the background thread. An exception thrown here is caught in
     * requestWithRetry like a network error.
     */
    protected String getBody() {
        return body;
    }

    /**
     * Sleeps for the full duration even across interrupts by sleeping again for the remaining
     * time. The interrupt flag is cleared and not restored. Example: an interrupt after 100 of 300
     * ms sleeps about 200 ms more.
     */
    private void pauseFor(long millis) {
        long startTime = System.currentTimeMillis();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            if(startTime + millis > System.currentTimeMillis()) {
                pauseFor(startTime + millis - System.currentTimeMillis());
            }
        }
    }
}
