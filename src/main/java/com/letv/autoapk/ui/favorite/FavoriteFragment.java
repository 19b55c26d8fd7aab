package com.letv.autoapk.ui.favorite;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.FinishListener;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordDao;
import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.ui.account2.RecordListFragment;

import java.util.List;

/**
 * The videos collected on this device, latest first; a tap plays one.
 */
public class FavoriteFragment extends RecordListFragment<CollectionRecordInfo> implements FinishListener {

    @Override
    protected List<CollectionRecordInfo> findRecords() {
        return ((CollectionRecordDao) MyApplication.getInstance().getDao(CollectionRecordDao.class.getName())).findAll();
    }

    @Override
    protected String recordTime(CollectionRecordInfo record) {
        return String.valueOf(record.getPlayTimes());
    }

    @Override
    protected void afterInit() {
        setTitleText(getStringSafe(R.string.favorite_title), getResources().getColor(R.color.php_title_color));
        setLeftIconPadded(R.drawable.profile_back, baseActivity.dpToPx(15.0F));
        setLeftClickListener(this);
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }
}
