/*
 * Replacement for com.kennyc.view.MultiStateView (a published library that is not served here).
 * A FrameLayout holding a content view (the child declared in XML) and optional loading, empty
 * and error views, given in XML as app:msv_loadingView / msv_emptyView / msv_errorView (layout
 * references); app:msv_viewState (content|error|empty|loading) sets the first state.
 * Only the view of the current state is VISIBLE. The attributes are read by name, so this class
 * needs no R; they are declared in res/values/attrs_multistateview.xml for aapt.
 */
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private static final String[] STATE_NAMES = {"content", "error", "empty", "loading"};

    /** Views per state, indexed by VIEW_STATE_*. */
    private final View[] views = new View[4];
    private int viewState = VIEW_STATE_CONTENT;
    private boolean addingStateView;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        int loading = 0;
        int empty = 0;
        int error = 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("msv_loadingView".equals(name)) {
                loading = attrs.getAttributeResourceValue(i, 0);
            } else if ("msv_emptyView".equals(name)) {
                empty = attrs.getAttributeResourceValue(i, 0);
            } else if ("msv_errorView".equals(name)) {
                error = attrs.getAttributeResourceValue(i, 0);
            } else if ("msv_viewState".equals(name)) {
                viewState = parseState(attrs.getAttributeValue(i));
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        if (loading != 0) {
            addStateView(VIEW_STATE_LOADING, inflater.inflate(loading, this, false));
        }
        if (empty != 0) {
            addStateView(VIEW_STATE_EMPTY, inflater.inflate(empty, this, false));
        }
        if (error != 0) {
            addStateView(VIEW_STATE_ERROR, inflater.inflate(error, this, false));
        }
        updateVisibility();
    }

    /** The enum value may come as its name ("loading") or as its number ("3"). */
    private static int parseState(String value) {
        if (value == null) {
            return VIEW_STATE_CONTENT;
        }
        for (int i = 0; i < STATE_NAMES.length; i++) {
            if (STATE_NAMES[i].equalsIgnoreCase(value)) {
                return i;
            }
        }
        try {
            int state = Integer.decode(value);
            return state >= 0 && state < STATE_NAMES.length ? state : VIEW_STATE_CONTENT;
        } catch (NumberFormatException e) {
            return VIEW_STATE_CONTENT;
        }
    }

    private void addStateView(int state, View view) {
        addingStateView = true;
        try {
            addView(view);
        } finally {
            addingStateView = false;
        }
        views[state] = view;
    }

    /** Every child added other than the state views (i.e. the XML child) is the content view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!addingStateView && views[VIEW_STATE_CONTENT] == null) {
            views[VIEW_STATE_CONTENT] = child;
        }
        updateVisibility();
    }

    /** Shows the view of {@code state} (one of VIEW_STATE_*) and hides the others. */
    public void setViewState(int state) {
        if (state < 0 || state >= views.length) {
            throw new IllegalArgumentException("Unknown view state: " + state);
        }
        viewState = state;
        updateVisibility();
    }

    public int getViewState() {
        return viewState;
    }

    /** The view shown for {@code state}, or null when none was given. */
    public View getView(int state) {
        return state >= 0 && state < views.length ? views[state] : null;
    }

    private void updateVisibility() {
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].setVisibility(i == viewState ? View.VISIBLE : View.GONE);
            }
        }
    }
}
