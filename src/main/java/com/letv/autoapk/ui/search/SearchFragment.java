/*
 * Drives the search screen. An input box has text, focus and key listeners, a suggestion list
 * reads from matchWords, and a grid shows at most eight history entries loaded from
 * SearchHistoryDao. Typing fetches suggestions, while Enter, a suggestion tap or a history tap
 * saves an entry and calls startSearch, which swaps in the keyword results screen. The fragment
 * registers with the DAO, so onDataChanged rebuilds the grid when the table changes. The delete
 * icon opens a confirmation dialog whose listeners clear both the table and the in-memory list.
 */
package com.letv.autoapk.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.base.db.BaseDao;
import com.letv.autoapk.base.db.DataChangeListener;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.SearchHistoryDao;
import com.letv.autoapk.dao.SearchHistoryInfo;
import com.letv.autoapk.utils.SystemUtils;
import com.letv.autoapk.widgets.CommonDialog;
import com.letv.autoapk.widgets.CommonDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Listener classes in this package read and write the package-private fields below directly. The
 * fragment itself handles its own button clicks and history table changes.
 */
public class SearchFragment extends BaseFragment2 implements View.OnClickListener, DataChangeListener<SearchHistoryInfo> {

    /**
     * 历史记录操作对象
     */
    private SearchHistoryDao historyDao;

    /**
     * 历史记录列表
     */
    List<SearchHistoryInfo> historyList;

    /**
     * 历史记录适配对象
     */
    HistoryAdapter historyAdapter;

    /**
     * 输入框
     */
    EditText searchInput;

    /**
     * 删除图标
     */
    ImageView clearButton;

    /**
     * 返回按钮
     */
    private TextView backButton;

    /**
     * title头文件
     */
    View historyHeader;

    /**
     * 根布局
     */
    private View rootView;
    /**
     * Focus target: HistoryHeaderClickListener makes this view focusable and moves focus here, so
     * the input box loses it.
     */
    View contentArea;

    /**
     * 输入后返回匹配的列表
     */
    ListView suggestionList;
    /**
     * MatchWordsRequest fills this list in place after each non-empty edit, and
     * MatchWordClickListener reads it by row index. It starts as an empty list.
     */
    List<String> matchWords = new ArrayList<String>();
    private View recordLayout;
    private View searchLayout;

    /**
     * 历史记录的gridview
     */
    private GridView historyGrid;
    /**
     * Hidden whenever there are no stored entries and shown otherwise.
     */
    RelativeLayout historyLayout;
    private ImageView deleteButton;

    /**
     * 热门搜索
     */
    private List<Integer> hotIconIds = new ArrayList<Integer>(Arrays.asList(R.drawable.icon_search_hot,
            R.drawable.icon_search_new, R.drawable.icon_search_first, R.drawable.icon_search_one,
            R.drawable.icon_search_one, R.drawable.icon_search_one, R.drawable.icon_search_one,
            R.drawable.icon_search_one, R.drawable.icon_search_one, R.drawable.icon_search_one));

    /**
     * One instance of each input listener is created with the fragment and attached to searchInput
     * in initSearchViews.
     */
    View.OnKeyListener keyListener = new SearchKeyListener(this);
    View.OnFocusChangeListener focusListener = new SearchFocusListener(this);
    TextWatcher textWatcher = new SearchTextWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The DAO is fetched from the application and this fragment registers for its change
        // events, so saves and deletes can refresh the grid through onDataChanged.
        historyDao = (SearchHistoryDao) MyApplication.getInstance().getDao(SearchHistoryDao.class.getName());
        historyDao.setOnDataChangeListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onHandleMessage(Message msg) {}

    @Override
    public void onResume() {
        // historyDao is set in onCreateView; the guard skips the reload if that has not happened.
        if (null != historyDao) {
            historyList = loadHistory();
            // An adapter is built here only when none exists yet; onDataChanged replaces it with a
            // new one on later changes.
            if (null == historyAdapter && historyGrid != null && historyList != null) {
                historyAdapter = new HistoryAdapter(baseActivity, historyList);
                historyGrid.setAdapter(historyAdapter);
            }
        }

        super.onResume();
    }

    @Override
    protected boolean loadData() {
        return true;
    }

    @Override
    protected View createContentView() {
        rootView = View.inflate(baseActivity, R.layout.fragment_search, null);
        // The base title bar is hidden; the back button and input come from this layout instead.
        titleBar.setVisibility(View.GONE);
        // Both init helpers look views up in rootView, so they must run after the inflate above.
        initSearchViews();
        initHeader();
        // 搜索历史头文件
        recordLayout = rootView.findViewById(R.id.search_header);
        contentArea = rootView.findViewById(R.id.content);
        searchLayout = rootView.findViewById(R.id.search_zone_layout);
        historyLayout = (RelativeLayout) rootView.findViewById(R.id.search_record_layout);
        deleteButton = (ImageView) rootView.findViewById(R.id.delete_record_button);
        deleteButton.setOnClickListener(this);

        suggestionList = (ListView) rootView.findViewById(R.id.suggest_list);
        suggestionList.setOnItemClickListener(new MatchWordClickListener(this));

        historyGrid = (GridView) rootView.findViewById(R.id.history_grid);
        historyGrid.setOnItemClickListener(new HistoryItemClickListener(this));

        // historyList is set only by onResume or onDataChanged. If neither has run yet it is null,
        // and the section starts hidden.
        if (historyList == null || historyList.size() <= 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyAdapter = new HistoryAdapter(getActivity(), historyList);
            historyGrid.setAdapter(historyAdapter);
        }
        return rootView;
    }

    private void initHeader() {
        historyHeader = rootView.findViewById(R.id.search_header_layout);
        historyHeader.setOnClickListener(new HistoryHeaderClickListener(this));
    }

    /**
     * 初始化搜索栏
     */
    private void initSearchViews() {
        searchInput = (EditText) rootView.findViewById(R.id.search_input);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnFocusChangeListener(focusListener);
        searchInput.setOnKeyListener(keyListener);

        backButton = (TextView) rootView.findViewById(R.id.search_back_button);
        backButton.setOnClickListener(this);

        clearButton = (ImageView) rootView.findViewById(R.id.search_edit_clear);
        clearButton.setOnClickListener(this);
    }

    /**
     * 点击事件处理
     * 
     * @param view
     *            点击View
     */
    public void onClick(View view) {
        // The clear icon empties the input, which the text watcher then sees. The back button
        // closes the whole activity, and the delete icon asks for confirmation before wiping
        // history.
        switch (view.getId()) {
            case R.id.search_edit_clear:
                searchInput.setText("");
                break;
            case R.id.search_back_button:
                SystemUtils.hideKeyboard(baseActivity, view);
                getActivity().finish();
                break;
            case R.id.delete_record_button: {
                showClearHistoryDialog();
                break;
            }
            default:
                break;

        }
    }

    /**
     * 点击X弹出清除记录按钮对话框
     */
    public void showClearHistoryDialog() {

        // The confirm, negative and cancel paths each get their own listener; only the confirm
        // listener changes any data.
        CommonDialogBuilder dialogBuilder = new CommonDialogBuilder(baseActivity);
        dialogBuilder.setTitle(baseActivity.getResources().getString(R.string.clear_search_history));
        dialogBuilder.setView(null).setPositiveButton("", new ClearConfirmListener(this));
        dialogBuilder.setNegativeButton("", new ClearCancelListener(this));

        CommonDialog dialog = dialogBuilder.build(R.layout.dialog_clear_history);
        dialog.setOnCancelListener(new DialogCancelListener(this));
        dialog.show();
    }

    /**
     * 隐藏键盘事件处理
     * 
     * @param view
     *            点击view
     */
    void hideKeyboard(View view) {
        // Nothing is hidden when the input method is inactive. The window token is taken from the
        // given view, so that view must be attached to a window.
        InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.isActive()) {
            im.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 触发搜索，ListView还是Grid的点击，都需要通过调用该方法把关键字的本体传过来
     * 
     * @param query
     *            查询关键字
     */
    public void startSearch(String query) {
        // The query travels in the arguments under the key "keyword". The transaction replaces
        // whatever occupies root_layout and is added to the back stack, so popping it returns to
        // this search screen.
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        KeywordSearchFragment resultFragment = new KeywordSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", query);
        resultFragment.setArguments(bundle);
        transaction.replace(R.id.root_layout, resultFragment).addToBackStack(null).commit();
    }

    /**
     * 清除历史记录
     */
    public void clearHistory() {
        // Only the stored rows are deleted. Callers must also empty historyList and refresh the
        // grid, as ClearConfirmListener does.
        historyDao.deleteAll();
    }

    /**
     * 保存记录
     * 
     * @param info
     *            历史信息
     */
    public void saveHistory(SearchHistoryInfo info) {
        // No check for an existing entry with the same title is made here; the DAO receives every
        // save.
        historyDao.save(info);
    }

    /**
     * 加载记录
     * 
     * @return 历史记录列表
     */
    public List<SearchHistoryInfo> loadHistory() {
        // The findAll result is reversed in place and cut to eight. With 11 rows r0 to r10,
        // reversing gives r10 down to r0, and the first eight are r10 down to r3. A null result is
        // returned as null.
        List<SearchHistoryInfo> result = historyDao.findAll();
        if (result == null) {
            result = null;
        } else {
            Collections.reverse(result);
            if (result.size() > 8) {
                // subList gives a view backed by the reversed list, not a separate copy.
                result = result.subList(0, 8);
            }
        }
        return result;
    }

    /**
     * 数据变化事件
     * 
     * @param table
     *            数据类
     */
    @Override
    public void onDataChanged(BaseDao<SearchHistoryInfo> table) {
        // Visibility follows the whole table; the grid shows the newest eight again.
        List<SearchHistoryInfo> all = table.findAll();
        if (all == null || all.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            historyList = loadHistory();
            // The grid gets a new adapter over the freshly loaded list instead of a notify on the
            // old adapter.
            historyAdapter = new HistoryAdapter(baseActivity, historyList);
            historyGrid.setAdapter(historyAdapter);
        }
    }

}
