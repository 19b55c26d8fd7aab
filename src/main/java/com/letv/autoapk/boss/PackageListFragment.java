/*
 * Shows a tenant's membership packages as swipeable tabs with a header image. loadData fills
 * packages and pageTitles from a PackageListRequest; createContentView then builds one PayFragment
 * page per package group, a tab strip and the header, while TabPageChangeListener swaps the header
 * image as pages change. A PayResultReceiver is registered on the activity in onCreate and
 * unregistered in onDestroy. createContentView relies on the themed inflater kept by onCreateView
 * and on the data loaded by loadData.
 */
package com.letv.autoapk.boss;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.network.BitmapMemoryCache;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.widgets.NetImageView;
import com.letv.lepaysdk.ELePayState;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageListFragment
		extends BaseFragment2
{

		private ViewPager viewPager;

		private FragmentPagerAdapter pagerAdapter;

		private TabPageIndicator tabIndicator;

		NetImageView headerImage;

		/**
		 * Keyed by page index; its values are passed to headerImage.loadImage as image addresses,
		 * while tab text comes from each group's first PayItem.
		 */
		SparseArray<String> pageTitles;

		@Override
		public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				// Registered before any view exists, so pay-state broadcasts reach
				// PayResultReceiver from creation until onDestroy.
				registerPayReceiver();
		}

		/**
		 * One inner list per tab; createContentView reads the first PayItem of each inner list for
		 * the tab title.
		 */
		private List<List<PayItem>> packages;

		private LayoutInflater inflater;

		BroadcastReceiver payReceiver = new PayResultReceiver(this);

		@Override
		protected boolean loadData() {
				// A fresh list on each load; the request fills this same object through the
				// outputs array, so it must be created before being passed there.
				packages = new ArrayList<List<PayItem>>();
				PackageListRequest request = new PackageListRequest(baseActivity);

				Map<String, String> params = new HashMap<String, String>();
				params.put("tenantId", MyApplication.getInstance().getTenantId());

				int ret = request.setParams(params).setOutputs(new Object[]{
						packages}).execute(0);
				ErrorLogger.logInfo("GetPackageListTask", "code:" + ret);
				// A code of 0 means success; only then are titles taken, and any other code leaves
				// pageTitles unchanged and reports failure.
				if (ret == 0) {
						pageTitles = request.getTitles();
						return true;
				}
				return false;
		}

		@Override
		protected void afterInit() {
				setTitleText(getString(R.string.title_member), getResources().getColor(R.color.code1));
				setLeftIconPadded(R.drawable.ic_title_back, baseActivity.dpToPx(3.0F));
				setLeftClickListener(new PackageFinishListener(this));
		}

		@Override
		protected void onHandleMessage(Message msg) {

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				try {

						// Create a new layout inflater with the new theme.
						this.inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(),
								R.style.BossPackageTheme));

						// The themed inflater is also kept in the field, because createContentView
						// inflates its layout with it rather than with a passed-in inflater.
						return super.onCreateView(this.inflater,
								container,
								savedInstanceState);
				} catch (Exception e) {
						ErrorLogger.reportException(e);
				}

				// Reached only if inflation threw; returns whatever contentView already holds,
				// possibly null.
				return contentView;
		}

		@Override
		protected boolean shouldShowContent() {
				// False when nothing has been loaded yet or the request returned no groups.
				return packages != null && !packages.isEmpty();
		}

		@Override
		protected View createContentView() {
				View contentView = inflater.inflate(R.layout.fragment_package_list, null);
				FragmentManager manager = getChildFragmentManager();
				viewPager = (ViewPager) contentView.findViewById(R.id.pager);

				// Every page uses the same PayFragment class; for example, three groups give keys
				// 0, 1 and 2, each mapped to PayFragment, and three titles.
				SparseArray<String> cls = new SparseArray<String>(packages.size());
				String[] titles = new String[packages.size()];
				for (int i = 0; i < packages.size(); i++) {
						cls.append(i, PayFragment.class.getName());
						titles[i] = packages.get(i).get(0).title;
				}
				// The adapter also receives packages, so each page can be given its own group.
				pagerAdapter = new TabPagerAdapter(manager, cls, baseActivity, titles, packages);
				viewPager.setAdapter(pagerAdapter);

				tabIndicator = (TabPageIndicator) contentView.findViewById(R.id.boss_tab_indicator);
				tabIndicator.setViewPager(viewPager);
				tabIndicator.setBackgroundColor(getResources().getColor(R.color.code01));
				// The indicator takes the pager's listener slot in setViewPager, so extra
				// page-change handling is attached through the indicator.
				tabIndicator.setOnPageChangeListener(new TabPageChangeListener(this));
				// With one group there is nothing to switch between, so the tab strip is hidden.
				if (packages.size() <= 1) {
						tabIndicator.setVisibility(View.GONE);
				}

				headerImage = (NetImageView) contentView.findViewById(R.id.boss_header_image);
				headerImage.setDefaultImageResId(R.drawable.boss_header_default);
				headerImage.setErrorImageResId(R.drawable.boss_header_default);
				// The header starts with page 0's image; the default drawable shows while loading
				// and on error.
				headerImage.loadImage(pageTitles.get(0), BitmapMemoryCache.getImageLoader(baseActivity));
				return contentView;
		}

		void registerPayReceiver() {
				IntentFilter filter = new IntentFilter();
				// PayResultReceiver turns each action back into a state with ELePayState.valueOf,
				// so these strings must match the constant names.
				filter.addAction(ELePayState.FAILT.toString());
				filter.addAction(ELePayState.OK.toString());
				filter.addAction(ELePayState.WAITTING.toString());
				filter.addAction(ELePayState.NONE.toString());
				getActivity().registerReceiver(payReceiver, filter);
		}

		@Override
		public void onDestroy() {
				super.onDestroy();
				// Paired with the registration in onCreate on the same activity, so the receiver
				// does not outlive the fragment.
				getActivity().unregisterReceiver(payReceiver);
		}

}
