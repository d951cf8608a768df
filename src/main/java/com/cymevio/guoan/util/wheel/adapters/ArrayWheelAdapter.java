/*
 * Serves items from the array it was given, kept by reference. CharSequence elements are returned
 * as they are, other elements through toString.
 */
package com.cymevio.guoan.util.wheel.adapters;

import android.content.Context;

/**
 * Wheel adapter over an array; each item shows the element's toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes and null elements give null, which the base class shows as empty
        // text.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item == null ? null : item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // items must not be null; its length is the item count.
        return items.length;
    }
}
