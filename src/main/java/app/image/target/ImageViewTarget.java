/*
 * Drives an ImageView through a load: results go to the subclass's setResource, while placeholder
 * and error drawables are set on the view directly. An animatable result is kept and started, then
 * stopped and restarted by the lifecycle stop and start callbacks.
 */
package app.image.target;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ImageViewTarget<Z> extends TitleBarListener<ImageView, Z> {
    /**
     * Set only when the last delivered resource was animatable; null otherwise.
     */
    public Animatable animatable;

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    public abstract void setResource(@Nullable Z resource);

    @Override
    public final void onResourceReady(@NonNull Z resource) {
        setResource(resource);
        maybeUpdateAnimatable(resource);
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
        maybeUpdateAnimatable(null);
        // The resource is nulled first so the error drawable set next is what stays on the view.
        setResource(null);
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public final void onLoadStarted(@Nullable Drawable placeholder) {
        maybeUpdateAnimatable(null);
        setResource(null);
        view.setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // Stopped before the field is reset, since maybeUpdateAnimatable(null) drops the reference
        // without stopping it.
        if (animatable != null) animatable.stop();
        setResource(null);
        maybeUpdateAnimatable(null);
        view.setImageDrawable(placeholder);
    }

    @Override
    public final void onStart() {
        if (animatable != null) animatable.start();
    }

    @Override
    public final void onStop() {
        if (animatable != null) animatable.stop();
    }

    private void maybeUpdateAnimatable(@Nullable Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }
}
