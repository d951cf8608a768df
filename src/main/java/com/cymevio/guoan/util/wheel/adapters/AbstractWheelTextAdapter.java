/*
 * Base for wheel adapters that show each item as a centred, single-line, bold TextView. Subclasses
 * supply getItemsCount and getItemText. getItem reuses a cached TextView when one is given, styles
 * it through configureTextView and sets the text. Observers are only added to and removed from the
 * list here.
 */
package com.cymevio.guoan.util.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are TextViews showing getItemText(index).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    /** Default text colour and size of the items */
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /**
     * In sp units.
     */
    public static final int DEFAULT_TEXT_SIZE = 20;

    /**
     * Used to create new TextViews.
     */
    protected Context context;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the text shown for the item at index.
     */
    protected abstract CharSequence getItemText(int index);

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Returns null outside the range; WheelView skips such rows.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A cached view is reused only if it is a TextView.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        // Styling is applied on every call, so a changed text colour reaches reused views at the
        // next draw.
        configureTextView(view);
        CharSequence text = getItemText(index);
        // A null text shows as empty.
        view.setText(text == null ? "" : text);
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        // Unlike getItem, no styling is applied.
        return cachedView != null ? cachedView : new TextView(context);
    }

    /**
     * Styles an item's TextView; subclasses override it to change colour, size or typeface.
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // SP units make the text follow the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // A List, so registering the same observer twice keeps two entries.
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
