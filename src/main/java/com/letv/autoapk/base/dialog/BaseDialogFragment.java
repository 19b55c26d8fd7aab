/*
 * Base for frameless dialog fragments: subclasses supply a layout and initViews, and can report
 * results to the host activity. When the arguments carry a positive "requestCode", cancelling
 * sends result 0 and dismissing sends -1 to the activity's DialogResultListener, along with the
 * arguments bundle. showDialog removes any fragment already tagged "dialog" in the same
 * transaction that shows the new one.
 */
package com.letv.autoapk.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.autoapk.logging.ErrorLogger;

public abstract class BaseDialogFragment extends DialogFragment {

    protected View contentView;
    public Context context;

    /**
     * 本Dialog是否有有效的请求码，有效的请求码一般大于0,并且Arguments的Bundle有携带请求码
     */
    private boolean hasRequestCode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context stays null until onCreate runs.
        context = getActivity();
        //定制Dialog风格：无边框
        setStyle(DialogFragment.STYLE_NO_FRAME, this.getStyleResId());
        if (getArguments() != null) {
            // getInt returns 0 for a missing key, so arguments without "requestCode" leave results
            // unreported.
            hasRequestCode = getArguments().getInt("requestCode") > 0;
        }

    }

    /**
     * Override to choose another theme; setStyle stores it and onCreateDialog reads it back
     * through getTheme.
     */
    public int getStyleResId() {
        return android.R.style.Theme_Dialog;
    }

    /**
     * 子类返回布局资源id
     */
    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container; the dialog machinery adds the view itself.
        contentView = inflater.inflate(this.getLayoutId(), container, false);
        // A failure in initViews is reported or printed, and the inflated but partly set-up view
        // is still returned.
        try {
            this.initViews(contentView, savedInstanceState);
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return contentView;
    }

    /**
     * 子类初始化业务逻辑
     *
     * @param contentView          根View
     * @param savedInstanceState 保存的状态
     */
    protected abstract void initViews(View contentView, Bundle savedInstanceState);

    /**
     * Unchecked cast: E comes from the caller's target type, so a mismatched view fails at the
     * call site. Valid only after onCreateView has set contentView.
     */
    protected final <E extends View> E findView(int id) {
        return (E) this.contentView.findViewById(id);
    }

    /**
     * 移除已有的tag为"dialog"的Fragment后显示对话框
     */
    public static void showDialog(FragmentManager fragmentManager, DialogFragment dialog) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            //确定Fragment仅有一个移出FragmentManager
            Fragment prev = fragmentManager.findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            // Showing an instance that is already added would throw, so such a call does nothing.
            if (!dialog.isAdded()) {
               dialog.show(ft, "dialog");
            }
        } catch (Exception e) {
            // Failures here are reported instead of thrown, such as committing after the
            // activity's state is saved.
            ErrorLogger.reportException(e);
        }
    }

    /**
     * 当本Dialog有有效请求码是通知请求的Activity
     *
     * @param resultCode 结果码
     */
    protected void notifyResult(int resultCode) {
        if (hasRequestCode) {
            // The host activity must implement DialogResultListener, or this cast throws
            // ClassCastException.
            DialogResultListener resultListener = (DialogResultListener) getActivity();
            int requestCode = getArguments().getInt("requestCode");
            resultListener.onResult(requestCode, resultCode, getArguments());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) { // 取消时为0
        // Android also dismisses a cancelled dialog, so a cancel reaches the listener as 0 and
        // then as -1 from onDismiss.
        notifyResult(0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the theme set by setStyle in onCreate, from getStyleResId.
        return new Dialog(getActivity(), getTheme());
    }

    @Override
    public void onDismiss(DialogInterface dialog) { // 关闭后为-1
        super.onDismiss(dialog);
        notifyResult(-1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
