/*
 * Supplies RecordListFragment with the records to list and sets up the title bar, whose left
 * button finishes the activity.
 */
package com.letv.autoapk.ui.favorite;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.FinishListener;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordDao;
import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.ui.account2.RecordListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos collected, latest first: a logged-in user's from the server, else those on this device; a tap
 * plays one.
 */
public class FavoriteFragment extends RecordListFragment<CollectionRecordInfo> implements FinishListener {

    @Override
    protected List<CollectionRecordInfo> findRecords() {
        // When logged in, the records come from the server; a failed request yields null rather
        // than an empty list.
        if (MyApplication.getInstance().isLogin()) {
            List<CollectionRecordInfo> records = new ArrayList<CollectionRecordInfo>();
            return new CollectionListRequest(baseActivity).setOutputs(records).execute(0) == 0 ? records : null;
        }
        // When logged out, all records come from the collection DAO, looked up by its class name.
        return ((CollectionRecordDao) MyApplication.getInstance().getDao(CollectionRecordDao.class.getName())).findAll();
    }

    @Override
    protected String recordTime(CollectionRecordInfo record) {
        // The text shown as the row's time is the record's play count.
        return String.valueOf(record.getPlayTimes());
    }

    @Override
    protected void afterInit() {
        setTitleText(getStringSafe(R.string.favorite_title), getResources().getColor(R.color.php_title_color));
        // The back icon is padded by 15 dp converted to pixels.
        setLeftIconPadded(R.drawable.profile_back, baseActivity.dpToPx(15.0F));
        setLeftClickListener(this);
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }
}
