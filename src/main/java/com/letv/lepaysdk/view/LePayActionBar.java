/*
 * Inflates the lepay_actionbar layout into itself and keeps its title, left and right views.
 * Setters then change the title text, each button's visibility and each button's click handling.
 * Each button takes either a plain View.OnClickListener or the bar's own listener interface, which
 * is wrapped in one. Both forms set the view's single click listener, so the last call on a button
 * wins.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * The cashier screens' title bar: a back button, the title (lepay_actionbar_main_title) and a right button.
 */
public class LePayActionBar extends RelativeLayout {

    public interface OnLeftButtonOnClickListener {
        void OnLeftButtonOnClick(View v);
    }

    public interface OnRightButtonOnClickListener {
        void OnRightButtonOnClick(View v);
    }

    private final TextView title;
    private final View left;
    private final View right;

    public LePayActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation attaches the layout to this bar and must come first, because the lookups below
        // search its children. A missing id leaves a field null until its first use.
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutResource(context, "lepay_actionbar"), this, true);
        title = (TextView) findViewById(ResourceUtil.getIdResource(context, "lepay_actionbar_main_title"));
        left = findViewById(ResourceUtil.getIdResource(context, "lepay_actionbar_left"));
        right = findViewById(ResourceUtil.getIdResource(context, "lepay_actionbar_right"));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE, applied directly to the left view.
     */
    public void setLeftButtonVisable(int visibility) {
        left.setVisibility(visibility);
    }

    public void setRightButtonVisable(int visibility) {
        right.setVisibility(visibility);
    }

    public void setLeftButtonOnClickListener(View.OnClickListener l) {
        left.setOnClickListener(l);
    }

    /**
     * The interface listener is wrapped in an anonymous OnClickListener that passes the clicked
     * view through. A null listener is only dereferenced when the button is clicked.
     */
    public void setLeftButtonOnClickListener(final OnLeftButtonOnClickListener l) {
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.OnLeftButtonOnClick(v);
            }
        });
    }

    public void setRightButtonOnClickListener(View.OnClickListener l) {
        right.setOnClickListener(l);
    }

    public void setRightButtonOnClickListener(final OnRightButtonOnClickListener l) {
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.OnRightButtonOnClick(v);
            }
        });
    }
}
