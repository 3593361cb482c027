/*
 * Decodes downloaded bytes into a Drawable bound to the given Resources, which are held weakly.
 * parseBytes hands the bytes to decodeBitmap, which yields null once the Resources are gone.
 */
package com.braleno.sdk.net;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class BitmapTask extends ByteTask {
    WeakReference<Resources> resourcesRef;

    public BitmapTask(Resources resources) {
        super(Drawable.class);
        resourcesRef = new WeakReference<>(resources);
    }

    @Override
    public Object parseBytes(byte[] bytes) {
        return decodeBitmap(bytes);
    }

    public final Drawable decodeBitmap(byte[] bytes) {
        Resources resources = resourcesRef.get();
        // Returns null rather than throwing when the Resources have been collected.
        if(resources == null) return null;
        return new BitmapDrawable(resources, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /**
     * Base callback with empty onError and onCancelled, so a caller needs to implement only
     * onSuccess.
     */
    public static abstract class DrawableCallback implements ResultCallback<Drawable> {
        @Override public void onError(Throwable error) {}
        @Override public void onCancelled(boolean isOffline) {}
    }
}
