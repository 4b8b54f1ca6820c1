/*
 * Base target whose destroy callback does nothing and is final, so subclasses cannot override it.
 */
package app.image.target;

@Deprecated
public abstract class AbstractTarget<Z> implements Target<Z> {

    @Override
    public final void onDestroy() {
    }
}
