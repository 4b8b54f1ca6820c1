/*
 * Forwards one flag to StaticLayout.Builder.setUseLineSpacingFromFallbacks.
 */
package layout;

import android.text.StaticLayout;

public final class StaticLayoutHelper
{
    public static void applyLineSpacingFallback(StaticLayout.Builder builder, boolean useLineSpacingFromFallbacks) {
        builder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks);
    }
}
