// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only the members this app calls.
package com.github.mikephil.charting.utils;

import java.text.NumberFormat;

/** Number formatting used by the chart's labels. */
public final class Utils {
    private Utils() {
    }

    /**
     * Formats [number] with exactly [digitCount] decimals, with the locale's thousands separator
     * when [separateThousands] is true.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setGroupingUsed(separateThousands);
        return format.format(number);
    }
}
