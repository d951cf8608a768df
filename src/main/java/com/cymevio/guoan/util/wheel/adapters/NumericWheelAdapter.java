/*
 * Supplies a text wheel with one item per whole number, where item i shows minValue + i as decimal
 * text; both methods work from the bounds set once in the constructor.
 */
package com.cymevio.guoan.util.wheel.adapters;

import android.content.Context;

/**
 * Wheel adapter over the whole numbers minValue..maxValue, both included.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 1..12 gives 12 items. If maxValue is below minValue the count is
        // zero or negative, and getItemText then returns null for every index.
        return maxValue - minValue + 1;
    }
}
