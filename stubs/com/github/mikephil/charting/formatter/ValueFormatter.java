// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only the members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;

/**
 * Turns values into label text. By default whole numbers show without decimals and others with
 * one; subclasses override the label kinds they need.
 */
public abstract class ValueFormatter {

    /** Used where no formatter was set. */
    public static final ValueFormatter DEFAULT = new ValueFormatter() {
    };

    private final DecimalFormat whole = new DecimalFormat("###,###,##0");
    private final DecimalFormat oneDecimal = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return value == Math.rint(value) ? whole.format(value) : oneDecimal.format(value);
    }

    /** The label of an axis at [value]. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    /** The label drawn at the end of a bar. */
    public String getBarLabel(BarEntry barEntry) {
        return getFormattedValue(barEntry.getY());
    }
}
