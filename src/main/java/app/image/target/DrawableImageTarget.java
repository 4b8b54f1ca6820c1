/*
 * Image view target that puts a loaded drawable straight into the view; null clears the image.
 */
package app.image.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class DrawableImageTarget extends ImageViewTarget<Drawable> {

    public DrawableImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public final void setResource(Drawable resource) {
        view.setImageDrawable(resource);
    }
}
