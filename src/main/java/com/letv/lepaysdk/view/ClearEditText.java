/*
 * Extends EditText with a clear button, drawn as the right compound drawable, and with optional
 * 3-4-4 digit grouping. Focus changes and text changes both decide whether the button shows, and
 * it shows only with showType set, focus held and non-empty text. Lifting a touch over the button
 * empties the field. Changes are forwarded to an optional OnTextChangedListener.
 */
package com.letv.lepaysdk.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText with a clear button at its right end while it holds text. showMobileType groups a
 * mobile number as 3-4-4 digits with spaces; showType shows the clear button while focused.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    public interface OnTextChangedListener {
        void onTextChanged(String text);

        void onFocusChange(boolean contentEmpty);
    }

    public boolean showType;
    public boolean showMobileType;
    private OnTextChangedListener listener;
    private final Drawable clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setBounds(0, 0, clear.getIntrinsicWidth() / 2, clear.getIntrinsicHeight() / 2);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        showClear(false);
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    private void showClear(boolean show) {
        // Index 0 is passed back so that a left drawable set elsewhere survives; top and bottom
        // are cleared.
        setCompoundDrawables(getCompoundDrawables()[0], null, show ? clear : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the button's width measured in from the right padding, and it counts
        // only while the button is shown. super still handles the touch afterwards.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean empty = getText().length() == 0;
        showClear(hasFocus && !empty && showType);
        if (listener != null) {
            // The listener is told whether the field is empty, not whether it gained focus.
            listener.onFocusChange(empty);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (showMobileType) {
            String digits = s.toString().replace(" ", "");
            StringBuilder grouped = new StringBuilder();
            for (int i = 0; i < digits.length(); i++) {
                // Spaces go before the fourth and eighth digits, so 13800138000 becomes 138 0013
                // 8000; digits past eleven are appended to the last group.
                if (i == 3 || i == 7) grouped.append(' ');
                grouped.append(digits.charAt(i));
            }
            if (!grouped.toString().equals(s.toString())) {
                // replace fires afterTextChanged again on the grouped text, which then matches and
                // runs the steps below, so returning here avoids reporting the change twice.
                s.replace(0, s.length(), grouped);
                return;
            }
        }
        showClear(hasFocus() && s.length() > 0 && showType);
        if (listener != null) {
            listener.onTextChanged(s.toString());
        }
    }
}
