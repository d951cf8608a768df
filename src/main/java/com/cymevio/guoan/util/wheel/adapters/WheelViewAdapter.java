package com.cymevio.guoan.util.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    /**
     * Register an observer that is called when changes happen to the data used by this adapter
     * @param observer the object that gets notified when the data set changes
     */
	void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer to stop it from being called when the data changes.
     * @param observer the previously registered observer.
     */
	void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Get a View that displays the data at the give index in the data set
     * @param index the index of the item whose view is requested
     * @param cachedView a old view to reuse if possible (maybe null)
     * @param parent the parent that this view will eventually be attached to
     * @return a view that could be used to show specified item
     */
	View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Get a View that could be used to display an empty view in the wheel
     * @param cachedView a old view to reuse if possible (maybe null)
     * @param parent the parent that this view will eventually be attached to
     * @return an empty view that could be used to fill the wheel empty space
     */
	View getEmptyItem(View cachedView, ViewGroup parent);
	
	/**
	 * Returns current count of items in the set
	 * @return the total amount of items
	 */
	int getItemsCount();
}
