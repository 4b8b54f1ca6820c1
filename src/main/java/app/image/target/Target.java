/*
 * Contract for anything that receives an image load: placeholder, failure, result and clear
 * callbacks, size negotiation through a callback, the current request, and Glide lifecycle start,
 * stop and destroy events.
 */
package app.image.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.LifecycleListener;

import request.Request;

public interface Target<R> extends LifecycleListener {

    void onLoadStarted(@Nullable Drawable placeholder);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void onResourceReady(@NonNull R resource);

    void onLoadCleared(@Nullable Drawable placeholder);

    void getSize(@NonNull SizeReadyCallback cb);

    void removeCallback(@NonNull SizeReadyCallback cb);

    void setRequest(@Nullable Request request);

    @Nullable
    Request getRequest();
}
