/*
 * Gives RecordListFragment all records from PlayedRecordDao and a last-time line for each one, and
 * sets up the title bar in afterInit. The right icon uses this fragment as its click listener, and
 * onRightClick builds the confirm dialog whose listeners are each given this fragment.
 */
package com.letv.autoapk.ui.account2;

import android.app.AlertDialog;
import android.text.format.DateUtils;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;

import java.util.List;

/**
 * All local play records, latest first; a tap plays the video again, the title bar's right action
 * asks to clear them all.
 */
public class PlayRecordFragment extends RecordListFragment<PlayRecordInfo> implements ActionListener {

    @Override
    protected List<PlayRecordInfo> findRecords() {
        // The DAO is looked up by class name from the application, and the list shows records in
        // the order findAll returns them.
        return ((PlayedRecordDao) MyApplication.getInstance().getDao(PlayedRecordDao.class.getName())).findAll();
    }

    @Override
    protected String recordTime(PlayRecordInfo record) {
        // formatElapsedTime takes seconds and gives "MM:SS" or "H:MM:SS", e.g. 125 → "02:05".
        return getFormattedStringSafe(R.string.mine_lasttime, DateUtils.formatElapsedTime(record.getLastPlayTime()));
    }

    @Override
    protected void afterInit() {
        setTitleText(getStringSafe(R.string.play_record_title), getResources().getColor(R.color.php_title_color));
        setLeftIconPadded(R.drawable.profile_back, baseActivity.dpToPx(15.0F));
        setRightIconPadded(R.drawable.profile_clear, baseActivity.dpToPx(15.0F));
        // The back icon goes through ExitCallback.
        setLeftClickListener(new ExitCallback(this));
        setRightClickListener(this);
    }

    /** Asks before clearing all records. */
    @Override
    public void onRightClick() {
        // Dismissing the dialog with back or a tap outside goes to EmptyCancelListener rather than
        // the cancel button's listener.
        AlertDialog dialog = new AlertDialog.Builder(baseActivity)
                .setMessage(R.string.play_record_clear_confirm)
                .setPositiveButton(R.string.play_record_clear, new ClearRecordsClickListener(this))
                .setNegativeButton(R.string.play_record_cancel, new CancelClickListener(this))
                .setOnCancelListener(new EmptyCancelListener(this))
                .create();
        dialog.show();
    }
}
