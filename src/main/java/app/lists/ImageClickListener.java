/*
 * Reports a click on an image at a fixed position. Kind 0 sends the position and image list to a
 * two-argument callback. Any other kind tells a gallery fragment to page its view pager to that
 * position and mark that image selected. The list is stored as a plain List, but both branches
 * cast it to ArrayList.
 */
package app.lists;

import android.view.View;

import app.dashboard.GalleryFragment;
import com.obvomex.wordpress.databinding.FragmentGalleryBinding;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ImageClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final int position;
    public final List list;

    /**
     * Unlike the other listeners in this package, this constructor takes kind as its last
     * argument.
     */
    public ImageClickListener(Object target, int position, List list, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        int position = this.position;
        List list = this.list;

        switch (kind) {
            case 0: {
                Function2 callback = (Function2) target;
                ArrayList images = (ArrayList) list;
                Intrinsics.checkNotNullParameter(callback, "$onImageClicked");
                Intrinsics.checkNotNullParameter(images, "$list");
                callback.invoke(position, images);
                return;
            }
            default: {
                GalleryFragment fragment = (GalleryFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                int defaultSelection = GalleryFragment.DEFAULT_SELECTION;
                ((FragmentGalleryBinding) fragment.getBinding()).getViewPager().setCurrentItem(position);
                fragment.selectImage(position, (ArrayList) list);
                return;
            }
        }
    }
}
