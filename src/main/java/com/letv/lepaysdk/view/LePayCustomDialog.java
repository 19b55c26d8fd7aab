/*
 * Assembles a themed dialog through a Builder. The setters record title, content, close-button
 * visibility and listeners, and create inflates lepay_custom_dialog, applies them and returns a
 * new LePayCustomDialog. The close button runs the OnCloseListener and then dismisses. The
 * DialogInterface listener, by contrast, is the dialog's dismiss listener and fires on every
 * dismissal. hideCloseButton works before create through a flag, and after create by hiding the
 * button already built.
 */
package com.letv.lepaysdk.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * The SDK's dialog: a title, a close button and the caller's content (layout lepay_custom_dialog).
 */
public class LePayCustomDialog extends Dialog {

    public interface OnCloseListener {
        void onClose();
    }

    public LePayCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        /**
         * A string resource id; 0 means no title was set, so the layout's own text stays.
         */
        private int titleRes;
        private boolean hideClose;
        /**
         * Null until create runs; each call to create replaces it with the newest dialog's title
         * view.
         */
        private TextView tvTitle;
        private DialogInterface.OnDismissListener onDismiss;
        private OnCloseListener onClose;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setTitle(int title) {
            titleRes = title;
            return this;
        }

        /**
         * Despite the name, this listener becomes the dialog's dismiss listener, so it runs on any
         * dismissal, the close button's included.
         */
        public Builder setOnCloseListener(DialogInterface.OnDismissListener listener) {
            onDismiss = listener;
            return this;
        }

        /**
         * Called only from the close button, before the dialog is dismissed.
         */
        public Builder setOnCloseListener(OnCloseListener listener) {
            onClose = listener;
            return this;
        }

        /**
         * After create, the close button is looked up through the title's parent, so it must sit
         * under the same parent as the title.
         */
        public void hideCloseButton() {
            hideClose = true;
            if (tvTitle != null) {
                ((View) tvTitle.getParent()).findViewById(ResourceUtil.getIdResource(context, "lepay_dialog_close"))
                        .setVisibility(View.GONE);
            }
        }

        /**
         * Returns null before create has run.
         */
        public TextView getTv_Title() {
            return tvTitle;
        }

        public LePayCustomDialog create() {
            final LePayCustomDialog dialog = new LePayCustomDialog(context,
                    ResourceUtil.getStyleResource(context, "LePayCommonDialog"));
            View layout = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutResource(context, "lepay_custom_dialog"), null);
            tvTitle = (TextView) layout.findViewById(ResourceUtil.getIdResource(context, "lepay_dialog_title"));
            if (titleRes != 0) {
                tvTitle.setText(titleRes);
            }
            View close = layout.findViewById(ResourceUtil.getIdResource(context, "lepay_dialog_close"));
            // Reads the flag set by a hideCloseButton call made before create.
            close.setVisibility(hideClose ? View.GONE : View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClose != null) {
                        onClose.onClose();
                    }
                    // Dismissal comes after onClose and also triggers any listener given to the
                    // other setOnCloseListener.
                    dialog.dismiss();
                }
            });
            // Without content the frame stays empty. Content gets the full width and the height of
            // its own content.
            if (contentView != null) {
                ((FrameLayout) layout.findViewById(ResourceUtil.getIdResource(context, "lepay_dialog_content")))
                        .addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (onDismiss != null) {
                dialog.setOnDismissListener(onDismiss);
            }
            // The layout goes in last, after every view in it has been set up.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
