/*
 * Collects the title, content view and button settings. build inflates the layout and wires
 * whichever of the expected ids it finds. Each button click goes through DialogButtonClick, which
 * calls the listener and then dismisses the dialog.
 */
package com.letv.autoapk.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.letv.autoapk.R;

/**
 * Builds a CommonDialog from a layout. Where the layout has them, R.id.dialog_title gets the
 * title, R.id.dialog_content the view, and R.id.dialog_positive / R.id.dialog_negative the
 * buttons; a button closes the dialog after its listener ran. Empty texts keep the layout's.
 */
public class CommonDialogBuilder {

    private final Context context;
    /**
     * Null until set; a null or empty value leaves the layout's own text in place.
     */
    private String title;
    private View view;
    private CharSequence positiveText;
    private CharSequence negativeText;
    /**
     * May stay null; the button still closes the dialog.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    public CommonDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public CommonDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    /**
     * The resource is turned into text at once, using the builder's context.
     */
    public CommonDialogBuilder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getString(textResId), listener);
    }

    public CommonDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public CommonDialogBuilder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(context.getString(textResId), listener);
    }

    public CommonDialog build(int layoutId) {
        CommonDialog dialog = new CommonDialog(context);
        // Must come before setContentView below, because Android rejects window features requested
        // after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's layout params are dropped and the dialog window
        // decides the size.
        View root = LayoutInflater.from(context).inflate(layoutId, null);
        setText(root.findViewById(R.id.dialog_title), title);
        ViewGroup content = (ViewGroup) root.findViewById(R.id.dialog_content);
        // The content view is added only when both the container id and a view exist; otherwise it
        // is ignored.
        if (content != null && view != null) {
            content.addView(view);
        }
        bindButton(dialog, root.findViewById(R.id.dialog_positive), positiveText, positiveListener,
                DialogInterface.BUTTON_POSITIVE);
        bindButton(dialog, root.findViewById(R.id.dialog_negative), negativeText, negativeListener,
                DialogInterface.BUTTON_NEGATIVE);
        dialog.setContentView(root);
        return dialog;
    }

    private static void setText(View view, CharSequence text) {
        // Views that are not TextViews, and null or empty text, are skipped, so the layout's own
        // text stays.
        if (view instanceof TextView && text != null && text.length() > 0) {
            ((TextView) view).setText(text);
        }
    }

    private static void bindButton(CommonDialog dialog, View button, CharSequence text,
            DialogInterface.OnClickListener listener, int which) {
        // A layout without this button id gets no button behaviour; the other button is
        // unaffected.
        if (button == null) {
            return;
        }
        setText(button, text);
        button.setOnClickListener(new DialogButtonClick(dialog, listener, which));
    }
}
