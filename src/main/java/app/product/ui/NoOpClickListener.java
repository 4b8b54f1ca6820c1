/*
 * A click listener that does nothing, for views that need a listener but no action.
 */
package app.product.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // intentionally empty
    }

}
