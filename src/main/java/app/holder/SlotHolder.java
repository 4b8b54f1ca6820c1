/*
 * Holds a Handle and an object array in public, mutable fields.
 */
package app.holder;

import app.handle.Handle;

public final class SlotHolder implements AppTheme {
  public Handle handle;

  public Object[] items;
}
