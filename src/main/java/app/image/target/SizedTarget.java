/*
 * A target without a view that reports a fixed size and keeps the request handed to it; its load
 * and lifecycle callbacks do nothing, leaving onResourceReady and onLoadCleared to subclasses.
 */
package app.image.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import request.Request;
import util.Util;

public abstract class SizedTarget<T> implements Target<T> {
    public final int width;
    public final int height;
    public Request request;

    public SizedTarget() {
        // The check runs on the same constant assigned below, so it fails only if the utility
        // rejects that value.
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;

    }

    @Override
    @Nullable
    public final Request getRequest() {
        return request;
    }

    @Override
    public final void setRequest(@Nullable Request request) {
        this.request = request;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void removeCallback(@NonNull SizeReadyCallback cb) {
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        // Answers at once with the stored size, so no callback is kept and removeCallback has
        // nothing to remove.
        cb.onSizeReady(width, height);
    }

    @Override
    public final void onLoadStarted(@Nullable Drawable placeholder) {
    }
}
