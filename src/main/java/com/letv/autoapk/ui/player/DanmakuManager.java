/*
 * Dialog fragment that collects one danmaku line and hands it back through a cancel listener
 * instead of a result callback. Sending stores the trimmed text and cancels the dialog.
 * DialogFragment's onCancel then forwards to the listener, which reads getText. Closing with back
 * takes the same path with text still null, so the listener must treat null as nothing sent.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialogFragment;

import java.util.Map;

/**
 * The danmaku input dialog of the VOD player: "send" closes it with the entered text, which the send
 * listener (told on cancel) puts on screen. The params describe the comment (video, album, title, time,
 * token, tenant) for the server.
 */
public class DanmakuManager extends BaseDialogFragment {
    private DialogInterface.OnCancelListener sendListener;
    private Map<String, String> params;
    private String text;

    public void setSendListener(DialogInterface.OnCancelListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /** The sent text, or null when the dialog closed without one. */
    public String getText() {
        return text;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_danmaku_input;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        // Reset every time the views are built, so a reopened dialog does not report the previous
        // line.
        text = null;
        final EditText input = findView(R.id.danmaku_text);
        findView(R.id.danmaku_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String entered = input.getText().toString().trim();
                // Whitespace-only input becomes null, so the listener sees the same value as for a
                // plain close.
                text = TextUtils.isEmpty(entered) ? null : entered;
                // cancel(), not dismiss(), is what routes through onCancel and so reaches the send
                // listener.
                getDialog().cancel();
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // With no listener set, the entered text only stays in text until the next initViews.
        if (sendListener != null) {
            sendListener.onCancel(dialog);
        }
    }
}
