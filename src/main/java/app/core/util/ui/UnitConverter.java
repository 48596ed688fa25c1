package app.core.util.ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp and sp to pixels with the context's display metrics.
 */
public class UnitConverter {
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float spToPx(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
