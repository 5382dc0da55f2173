/*
 * Refuses any edit that would leave the field holding anything but an integer between the two
 * constructor bounds, by rebuilding the would-be text and parsing it.
 */
package com.ixnelix.crickhata;

import android.text.InputFilter;
import android.text.Spanned;

public class NumberRangeFilter implements InputFilter {
    private int min;
    private int max;

    public NumberRangeFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    private boolean isInRange(int a, int b, int c) {
        // Bounds may come in either order; both ends count as in range.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Text with the replaced range removed, then the new input inserted at dstart
            String mDstart = dest.toString().substring(0,dstart);
            String mDend = dest.toString().substring(dend,dest.toString().length());
            String newVal = mDstart + mDend;
            newVal = newVal.substring(0,dstart) + source.toString() + newVal.substring(dstart,newVal.length());
            // Empty or non-numeric text throws here and is refused; with bounds 1 and 20, typing 5
            // after 1 gives 15 and passes, while typing 3 gives 31 and is dropped.
            int input = Integer.parseInt(newVal);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }
}
