/*
 * Lazily loaded, paged list of live streams. loadFirstPage and loadNextPage let a LiveListRequest
 * with page size 10 fill the scratch list loadedItems, then copy into items only when the result
 * is 0. A failed request therefore leaves the shown rows as they were. pager carries the current
 * and total page counts from one request to the next. The placeholder from createLoadingView picks
 * empty or content views through shouldShowContent, and the retry button reloads through
 * ReloadAction only for logged-in users.
 */
package com.letv.autoapk.ui.mobilelive;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseLazyFragment;
import com.letv.autoapk.base.net.PagingInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.account.LoginLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

public class LiveListFragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * These are the rows on screen, shared by reference with each ListAdapter built here; it is
     * cleared and refilled, never reassigned, so adapters keep seeing it.
     */
    List<LiveItem> items;
    /**
     * Scratch list the request writes into; every load clears it first.
     */
    private List<LiveItem> loadedItems;
    ListAdapter adapter;
    /**
     * Each first-page load replaces it with a new PagingInfo. loadNextPage reads it, so
     * loadFirstPage must run before loadNextPage, or pager is null.
     */
    PagingInfo pager;
    PullToRefreshListView listView;
    Button retryButton;

    private ObjectAnimator animator;
    float translationY;
    int firstPage = 1;
    int refreshMode = 2;

    private boolean hasData = false;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        items = new ArrayList<LiveItem>();
        loadedItems = new ArrayList<LiveItem>();
    }

    @Override
    protected boolean hasTitleBar() {
        // Reads the flag that ActivityLauncher.startDetail puts in; a launch with no extras gets
        // no title bar.
        Bundle b = getActivity().getIntent().getExtras();
        if (b == null) {
            return false;
        } else {
            return b.getBoolean("hasTitleBar");
        }
    }

    UiHandler handler = new UiHandler();

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void afterInit() {
        setTitleText(this.getString(R.string.live), this.getResources().getColor(R.color
                .title_text_live));
        setLeftIconPadded(R.drawable.ic_menu_back,
                baseActivity.dpToPx(15.0F));

        setLeftClickListener(new FinishActivityCallback(this));
    }

    @Override
    protected boolean shouldShowContent() {
        return items.size() > 0;
    }

    @Override
    protected boolean loadData(boolean fresh) {
        // Success means the first-page request returned 0.
        int result = (loadFirstPage(false));
        return result == 0;
    }

    @Override
    public void hideKeyboard() {
         if(hasData)adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isPageActive() {
        return hasData;
    }

    @Override
    protected View createLoadingView() {
        // The provider is stored in loadingView and also supplies the empty view, so building it
        // rewires listView, adapter and rootLayout.
        loadingView = new ListStateProvider(this, baseActivity);
        loadingView.show();
        return loadingView;
    }

    /**
     * refreshFirstPage goes to execute as its second argument. For example, a result of 0 with 10
     * rows leaves items holding exactly those 10 rows, while a non-zero result keeps the old rows.
     */
    int loadFirstPage(boolean refreshFirstPage) {
        pager = new PagingInfo();
        loadedItems.clear();

        LiveListRequest listLoader = new LiveListRequest(baseActivity);

        Map<String, String> param = new HashMap<String, String>();
        param.put("tenantId", MyApplication.getInstance().getTenantId());
        // Pages are numbered from 1; the request fills pager, and loadNextPage counts on from
        // there.
        param.put("page", "1");
        param.put("pageSize", "10");

        int result = listLoader.setParams(param).setOutputs(new Object[]{
                loadedItems, pager
        }).execute(0, refreshFirstPage);
        if (result == 0) {
            items.clear();
            items.addAll(loadedItems);
        }
        return result;
    }

    final int loadNextPage() {
        loadedItems.clear();
        LiveListRequest listLoader = new LiveListRequest(baseActivity);
        Map<String, String> params = new HashMap<String, String>();
        // For example, with current page 2 of 3 it asks for page 3; with page 3 of 3 it returns -1
        // without sending a request.
        if (pager.getCurrentPage() + 1 <= pager.getTotalPages()) {
            params.put("page", String.valueOf(pager.getCurrentPage() + 1));
            params.put("pageSize", "10");
            params.put("tenantId", MyApplication.getInstance().getTenantId());
            int result = listLoader.setParams(params)
                    .setOutputs(new Object[]{loadedItems, pager}).execute(0);
            if (result == 0) {
                // Appends rather than replaces, so the rows grow page by page.
                items.addAll(loadedItems);
                return 0;
            } else {
                return result;
            }
        } else {
            return -1;
        }
    }

    FrameLayout rootLayout;

    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View emptyView = inflater.inflate(R.layout.empty_layout, null);

        rootLayout = (FrameLayout) inflater.inflate
                (R.layout.list_data, null);
        listView = (PullToRefreshListView) rootLayout.findViewById(R.id
                .pull_refresh_list);
        adapter = new ListAdapter(baseActivity, items);

        retryButton = (Button) rootLayout.findViewById(R.id.reload_data);
        retryButton.setOnClickListener(this);

        // BOTH allows pulling down and pulling up, and ListRefreshListener receives both gestures.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(new ListRefreshListener(this));
        // This is 85 dp converted to pixels for the screen's density, passed to ListTouchListener.
        final int flingLength = DensityUtil.dip2px(85);
        listView.getRefreshableView().setOnTouchListener(new ListTouchListener(this , flingLength));
        return rootLayout;
    }

    float lastY = 0;

    /**
     * Moves the retry button vertically from from to to over 100 ms. Each call creates a new
     * animator that replaces the field, and ButtonAnimatorListener gets the end value.
     */
    void animateButton(float from,final float to){
        animator = ObjectAnimator.ofFloat(retryButton, "translationY",from,to);

        animator.setDuration(100);

        animator.addListener(new ButtonAnimatorListener(this , to));
        animator.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reload_data) {
            // Without a login, the user gets a toast and the login page, and no reload starts.
            if (!MyApplication.getInstance().isLoggedIn()) {
                baseActivity.showToast(getStringSafe(R.string.please_login_first), Toast.LENGTH_SHORT);
                LoginLauncher.openLoginPage(baseActivity);
            } else {
                new ReloadAction(this , this).prepare().start();
            }
        }
    }

    public void refreshData() {
       new RefreshTask(this).execute();
    }

    public void showMessageDialog(String message) {
        com.letv.autoapk.widgets.CommonDialogBuilder builder = new com.letv.autoapk.widgets
                .CommonDialogBuilder(baseActivity);
        // The dialog has no title, and both button handlers get this fragment.
        builder.setTitle(null)
                .setPositiveButton(R.string.retry_immediately, new MessagePositiveListener(this));

        builder.setNegativeButton(R.string.retry_later, new MessageNegativeListener(this));

        com.letv.autoapk.widgets.CommonDialog dlg = builder.build(R.layout.dlg_message);

        // The view is looked up after build, so the layout passed to build must contain
        // message_title.
        TextView messageText = (TextView) dlg.findViewById(R.id.message_title);
        messageText.setText(message);
        dlg.show();
    }

    /**
     * The layout must contain message_title and the view with the raw numeric id used below. That
     * button shows ok and closes the dialog. A null or empty updateInfo keeps the layout's own
     * title text.
     */
    public void showCustomDialog(final int layoutResID, String updateInfo, String ok) {
        final Dialog dlg = new Dialog(baseActivity, R.style.verson_update_dialog_style);
        dlg.setContentView(layoutResID);
        final TextView update = (TextView) dlg.findViewById(2131362324);
        update.setText(ok);
        TextView title = (TextView) dlg.findViewById(R.id.message_title);
        if (!TextUtils.isEmpty(updateInfo))
            title.setText(updateInfo);
        update.setOnClickListener(new DismissDialogListener(this , dlg));

        dlg.show();
    }

    protected boolean isOptionEnabled() {
        return false;
    }

}
