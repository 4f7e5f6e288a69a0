/*
 * Converts dp to whole pixels by the screen density, rounding; for example 10 dp at density 2.75
 * gives 27.5, which rounds to 28.
 */
package com.ut.lock;

import android.content.Context;

public final class DensityUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
