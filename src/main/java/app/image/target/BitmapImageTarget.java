/*
 * Image view target that puts a loaded bitmap into the view; null clears the image.
 */
package app.image.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapImageTarget extends ImageViewTarget<Bitmap> {

    public BitmapImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public final void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
