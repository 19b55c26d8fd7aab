/*
 * Shows a two-button confirm dialog whose title and captions come from the "dialogTitle",
 * "dialogOk" and "dialogCancel" arguments. initViews attaches OkClickListener and
 * CancelClickListener to the buttons. Those read the listener fields at click time, so
 * setButtonListeners works whenever it is called before the click. A button whose caption argument
 * is missing is hidden.
 */
package com.letv.autoapk.ui.mobilelive;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialogFragment;

public class ConfirmDialogFragment extends BaseDialogFragment{

    /**
     * 确定点击监听器
     */
    DialogInterface.OnClickListener positiveListener;
    /**
     * 取消点击监听器
     */
    DialogInterface.OnClickListener negativeListener;

    private TextView okButton;
    private TextView cancelButton;

    private TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.dailog_confirm;
    }

    /**
     * 设置按钮监听器
     *
     * @param positiveListener 确定
     * @param negativeListener 取消
     */
    public void setButtonListeners(
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        okButton = (TextView) findView(R.id.dialog_ok);
        okButton.setOnClickListener(new OkClickListener(this));
        cancelButton = (TextView) findView(R.id.dialog_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        titleView = (TextView) findView(R.id.dialog_title);
        // getArguments is used without a null check, so the fragment must be given an arguments
        // bundle before its views are built.
        Bundle bundle = getArguments();
        String title = bundle.getString("dialogTitle");
        String ok = bundle.getString("dialogOk");
        String cancel = bundle.getString("dialogCancel");
        // A null title keeps whatever text the layout gives the title view.
        if(title !=null){
            titleView.setText(title);
        }
        setOkText(ok);
        setCancelText(cancel);
    }

    /**
     * A null caption removes the button with GONE rather than INVISIBLE, so it takes up no space
     * in the layout.
     */
    private void setOkText(String text){
        if(text != null){
            okButton.setText(text);
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.GONE);
        }
    }
    private void setCancelText(String text){
        if(text != null){
            cancelButton.setText(text);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }
}
