/*
 * Turns a horizontal layout's children into tabs with a single selection and a callback.
 */
package com.letv.autoapk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tab bar: each child view declared in the layout is one tab. A tap selects that child and tells
 * the listener its index.
 */
public class FragmentTabIndicator extends LinearLayout implements View.OnClickListener {

    private OnIndicateListener listener;

    public FragmentTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnIndicateListener(OnIndicateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        // The first tab starts selected without calling the listener.
        select(0);
    }

    @Override
    public void onClick(View view) {
        // The view's position among the children is the tab index.
        int index = indexOfChild(view);
        select(index);
        if (listener != null) {
            listener.onTabSelected(view, index);
        }
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
