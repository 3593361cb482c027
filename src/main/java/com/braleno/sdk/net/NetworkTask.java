package com.braleno.sdk.net;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.braleno.sdk.AMSDK;
import com.braleno.sdk.utils.DeviceUtils;
import com.braleno.sdk.utils.ThreadUtils;

/**
 * Base abstract class for all network requests tasks
 *
 * @param <T> class of the response, which will be delivered to {@link ResultCallback} by {@link AsyncTask}
 */
abstract public class NetworkTask<T> extends AsyncTask<String, Void, NetworkTask.AdResponseCallback<T>> {
    protected final String tag = getClass().getSimpleName();
    public final Class<T> resultClass;

    private ResultCallback<T> callback;
    /**
     * Only ever set to true, in onPreExecute just before cancel(true). It is read later by the
     * runnable that dispatchCancelled posts to the main thread.
     */
    private volatile boolean offline = false;

    /**
     * Delivers the task result to the callback
     */
    @Override
    protected void onPostExecute(AdResponseCallback<T> result) {
        deliverResult(result);
    }

    @Override
    protected void onCancelled(AdResponseCallback<T> result) {
        dispatchCancelled(result);
    }

    public NetworkTask(Class<T> tClass, ResultCallback<T> callback) {
        resultClass = tClass;
        setCallback(callback);
    }

    public NetworkTask(Class<T> tClass) {
        this(tClass, null);
    }

    /**
     * Set callback that will be used to deliver result
     * @param callback result callback or null (will not receive anything)
     */
    public synchronized void setCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    synchronized public ResultCallback<T> getCallback() {
        return callback;
    }

    /**
     * Called before doInBackground, cancels the task when there is no connection
     */
    @Override
    final protected void onPreExecute() {
        // A missing app context or no active network counts as offline. cancel(true) here makes
        // AsyncTask report onCancelled instead of onPostExecute, so the callback gets
        // onCancelled(true) and no result.
        NetworkInfo networkInfo = getNetworkInfo();
        if(networkInfo==null||!networkInfo.isConnected()) {
            offline = true;
            cancel(true);
        }
    }

    /**
     * The argument is ignored: the callback only learns whether the task was cancelled for being
     * offline. The callback is read once, before posting, so a later setCallback does not change
     * who gets this call. Nothing is posted when no callback is set.
     */
    protected final void dispatchCancelled(AdResponseCallback<T> result) {
        final ResultCallback<T> cancelCallback = getCallback();
        if(cancelCallback != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    cancelCallback.onCancelled(offline);
                }
            });
        }
    }


    /**
     * Runs on the main thread. Nothing is delivered when the response is null (a cancelled run) or
     * no callback is set. A non-null error wins over the value.
     */
    protected void deliverResult(AdResponseCallback<T> result) {
        final ResultCallback<T> resultCallback = getCallback();
        if(result!=null && resultCallback !=null){ //Make sure to deliver the result
            if( result.error != null){
                resultCallback.onError(result.error);
            } else{
                resultCallback.onSuccess(result.value);
            }
        }
    }


    /**
     * get connectivity info
     * @return NetworkInfo object or null if no app context is available
     */
    public static NetworkInfo getNetworkInfo() {
        Context context = AMSDK.getContext();
        if (context == null) return null;
        return DeviceUtils.getNetworkInfo(context);
    }

    /**
     * Each constructor sets exactly one field. A null value with a null error still counts as
     * success, which is how Void results arrive.
     */
    public static class AdResponseCallback<T> {
        public T value;
        public Throwable error;

        public AdResponseCallback(T value) {
            this.value = value;
        }

        public AdResponseCallback(Throwable error) {
            this.error = error;
        }
    }
}
