package com.letv.autoapk.ui.favorite;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.base.fragment.FinishListener;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordDao;
import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.ui.player.CommonUtils;
import com.letv.autoapk.widgets.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos collected on this device, latest first; a tap plays one.
 */
public class FavoriteFragment extends BaseFragment2 implements FinishListener, AdapterView.OnItemClickListener {
    private List<CollectionRecordInfo> records = new ArrayList<CollectionRecordInfo>();

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected boolean loadData() {
        List<CollectionRecordInfo> found = ((CollectionRecordDao) MyApplication.getInstance()
                .getDao(CollectionRecordDao.class.getName())).findAll();
        if (found != null) {
            records = found;
        }
        return true;
    }

    @Override
    protected void afterInit() {
        setTitleText(getStringSafe(R.string.favorite_title), getResources().getColor(R.color.php_title_color));
        setLeftIconPadded(R.drawable.profile_back, baseActivity.dpToPx(15.0F));
        setLeftClickListener(this);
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
                CollectionRecordInfo record = records.get(position);
                NetImageView image = (NetImageView) view.findViewById(R.id.play_record_image);
                image.setDefaultImageResId(R.drawable.default_img);
                image.setErrorImageResId(R.drawable.default_img);
                image.loadImage(record.getVideoImage(), baseActivity);
                ((TextView) view.findViewById(R.id.play_record_title)).setText(record.getVideoTitle());
                ((TextView) view.findViewById(R.id.play_record_time)).setText(String.valueOf(record.getPlayTimes()));
                return view;
            }
        });
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonUtils.playVideo(baseActivity, records.get(position).getDisplayVedioInfo());
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }
}
