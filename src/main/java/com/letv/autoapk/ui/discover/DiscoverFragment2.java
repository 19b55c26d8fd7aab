/*
 * Builds the discover screen: a titled page with a search icon whose content is a DiscoverTabView
 * holding two child fragments, a top card pager and the discover list. createContentView queues
 * both fragments in one child transaction and passes them to the tab view. It then adds a page
 * listener: when page 1 is a DiscoverFragment, the listener makes that fragment's refresh scroll
 * the tab view back to page 0.
 */
package com.letv.autoapk.ui.discover;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.ui.discover.view.DiscoverTabView;

public class DiscoverFragment2 extends BaseFragment2 {
    
    @Override
    protected void onHandleMessage(Message msg) {
    }

    protected boolean canLoadMore() {
        return true;
    }

    @Override
    protected boolean loadData() {
        return true;
    }
    
    /**
     * Looks the fragment up by tag in the child manager. If one is already there, it is attached
     * again; otherwise the named class is created and added to container id. Either way the change
     * is only queued in txn, so the caller must commit it.
     */
    private Fragment createOrAttachFragment(String tag, String name, FragmentManager fm, FragmentTransaction txn, int id) {
        Fragment f = fm.findFragmentByTag(tag);
        if (f != null) {
            txn.attach(f);
        } else {
            f = Fragment.instantiate(getContext(), name);
            txn.add(id, f, tag);
        }
        return f;
    }


    @Override
    protected void afterInit() {
        setTitleText(getStringSafe(R.string.discover_title), getResources().getColor(R.color.code1));
        setRightClickListener(new SearchClickListener(this));
        setRightIconPadded(R.drawable.discover_search, baseActivity.dpToPx(15.0F));
    }

    @Override
    protected View createContentView() {
        DiscoverTabView page = new DiscoverTabView(baseActivity);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        
        final int id = R.id.attachment;
        page.setId(id);
        page.setLayoutParams(params);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction txn = fm.beginTransaction();
        Fragment top = createOrAttachFragment("top", DiscoverTopFragment.class.getName(), fm, txn, id);
        Fragment bottom = createOrAttachFragment("bottom", DiscoverFragment.class.getName(), fm, txn, id);
        // Allowing state loss keeps the commit from throwing if the state has already been saved.
        txn.commitAllowingStateLoss();
        
        page.setFragments(top, bottom, getChildFragmentManager());
        ResetPageListener listener = new ResetPageListener(this, page);
        page.setOnPageChangeListener(new PageChangeListener(this, page, listener));
        return page;
    }
}
