package ad.ida.cqtimes.com.ad.utils;

import android.content.Context;

/**
 * Unit conversions for sizes set in code.
 */
public class ConvertUtils {

    /**
     * Density-independent pixels to pixels, rounded: 10dp at density 3 gives 30px.
     */
    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
