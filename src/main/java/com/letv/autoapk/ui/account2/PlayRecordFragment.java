package com.letv.autoapk.ui.account2;

import android.app.AlertDialog;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.ui.player.CommonUtils;
import com.letv.autoapk.widgets.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * All local play records, latest first; a tap plays the video again, the title bar's right action
 * asks to clear them all.
 */
public class PlayRecordFragment extends BaseFragment2 implements ActionListener, AdapterView.OnItemClickListener {
    private List<PlayRecordInfo> records = new ArrayList<PlayRecordInfo>();

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected boolean loadData() {
        List<PlayRecordInfo> found = ((PlayedRecordDao) MyApplication.getInstance()
                .getDao(PlayedRecordDao.class.getName())).findAll();
        if (found != null) {
            records = found;
        }
        return true;
    }

    @Override
    protected void afterInit() {
        setTitleText(getStringSafe(R.string.play_record_title), getResources().getColor(R.color.php_title_color));
        setLeftIconPadded(R.drawable.profile_back, baseActivity.dpToPx(15.0F));
        setRightIconPadded(R.drawable.profile_clear, baseActivity.dpToPx(15.0F));
        setLeftClickListener(new ExitCallback(this));
        setRightClickListener(this);
    }

    @Override
    protected View createContentView() {
        View root = View.inflate(baseActivity, R.layout.fragment_play_record, null);
        ListView list = (ListView) root.findViewById(R.id.play_record_list);
        list.setEmptyView(root.findViewById(R.id.play_record_empty));
        list.setOnItemClickListener(this);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return records.size();
            }

            @Override
            public Object getItem(int position) {
                return records.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = View.inflate(baseActivity, R.layout.item_play_record, null);
                }
                PlayRecordInfo record = records.get(position);
                NetImageView image = (NetImageView) view.findViewById(R.id.play_record_image);
                image.setDefaultImageResId(R.drawable.default_img);
                image.setErrorImageResId(R.drawable.default_img);
                image.loadImage(record.getVideoImage(), baseActivity);
                ((TextView) view.findViewById(R.id.play_record_title)).setText(record.getVideoTitle());
                ((TextView) view.findViewById(R.id.play_record_time)).setText(getFormattedStringSafe(
                        R.string.mine_lasttime, DateUtils.formatElapsedTime(record.getLastPlayTime())));
                return view;
            }
        });
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonUtils.playVideo(baseActivity, records.get(position).getDisplayVedioInfo());
    }

    /** Asks before clearing all records. */
    @Override
    public void onRightClick() {
        AlertDialog dialog = new AlertDialog.Builder(baseActivity)
                .setMessage(R.string.play_record_clear_confirm)
                .setPositiveButton(R.string.play_record_clear, new ClearRecordsClickListener(this))
                .setNegativeButton(R.string.play_record_cancel, new CancelClickListener(this))
                .setOnCancelListener(new EmptyCancelListener(this))
                .create();
        dialog.show();
    }
}
