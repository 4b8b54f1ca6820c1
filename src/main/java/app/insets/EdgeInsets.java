/*
 * An immutable set of four integer insets (left, top, right, bottom) that converts to and from
 * android.graphics.Insets. The factory methods return the shared EMPTY instance when every side is
 * zero. Equality and hashing compare field by field, so code must not rely on identity: the public
 * constructor can still create separate zero-valued instances.
 */
package app.insets;

import android.graphics.Insets;

public final class EdgeInsets {
   public final int left;
   public final int top;
   public final int right;
   public final int bottom;
   /**
    * Shared all-zero instance that of() and fromInsets() return instead of allocating a new
    * object.
    */
   public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);

   public EdgeInsets(int leftIn, int topIn, int rightIn, int bottomIn) {
      this.left = leftIn;
      this.top = topIn;
      this.right = rightIn;
      this.bottom = bottomIn;
   }

   public static EdgeInsets of(int leftIn, int topIn, int rightIn, int bottomIn) {
      // Only an all-zero input reuses EMPTY: of(0,0,0,0) returns EMPTY, while of(0,8,0,0)
      // allocates a new instance.
      return leftIn == 0 && topIn == 0 && rightIn == 0 && bottomIn == 0 ? EMPTY : new EdgeInsets(leftIn, topIn, rightIn, bottomIn);
   }

   public static EdgeInsets fromInsets(Insets in) {
      return of(in.left, in.top, in.right, in.bottom);
   }

   public static final class InsetsCompat {
      public static Insets of(int left,int top,int right,int bottom){
         return Insets.of(left,top,right,bottom);
      }
   }

   public Insets toInsets() {
      return InsetsCompat.of(this.left, this.top, this.right, this.bottom);
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         EdgeInsets insets = (EdgeInsets)o;
         if (this.bottom != insets.bottom) {
            return false;
         } else if (this.left != insets.left) {
            return false;
         } else if (this.right != insets.right) {
            return false;
         } else {
            return this.top == insets.top;
         }
      } else {
         return false;
      }
   }

   /**
    * This is the standard 31-multiplier fold in left, top, right, bottom order; for (1,2,3,4) it
    * gives 33, then 1026, then 31810.
    */
   public int hashCode() {
      int result = this.left;
      result = 31 * result + this.top;
      result = 31 * result + this.right;
      return 31 * result + this.bottom;
   }

   public String toString() {
      return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + '}';
   }
}
