/*
 * Builds the profile tab: a user header with avatar, nickname and membership controls, a short
 * grid of recent play records, and buttons leading to favorites, offline downloads, play history
 * and payment. When the user is logged in, loadData fetches user and VIP info and caches it, and
 * the content view is then built from loginInfo and records. onResume empties the record list,
 * restarts PlayedRecordLoader and re-reads the stored login info to refresh the header. The
 * loggedIn flag decides whether header taps open the login page or the account page.
 */
package com.letv.autoapk.ui.account2;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.fragment.BaseFragment2;
import com.letv.autoapk.base.net.DisplayVideoInfo;
import com.letv.autoapk.base.net.LoginInfo;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.boss.ConfigInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.network.BitmapMemoryCache;
import com.letv.autoapk.ui.account.LoginLauncher;
import com.letv.autoapk.ui.favorite.FavoriteLauncher;
import com.letv.autoapk.ui.offline.OfflineLauncher;
import com.letv.autoapk.ui.player.CommonUtils;
import com.letv.autoapk.ui.record.PlayRecordHelper;
import com.letv.autoapk.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileFragment extends BaseFragment2
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  /**
   * Inflated layout; it is null until createContentView runs, which is why onResume and
   * initRecords check it.
   */
  View rootView;
  /**
   * Pixel spacing and header heights set in initRecords and used to size the record grid.
   */
  private int itemSpacing;
  private int headerHeight;
  /**
   * Cached login state; onClick reads it, and only createContentView and onResume refresh it.
   */
  private boolean loggedIn;
  private TextView nicknameText;
  private ImageView avatar;
  private TextView vipButton;
  private ImageView vipBadge;
  private RelativeLayout avatarContainer;
  /**
   * Profile shown in the header: taken from the server in loadData, else from stored info;
   * onResume replaces it with the stored copy.
   */
  private LoginInfo loginInfo;
  /**
   * Play records shown in the grid; onResume empties the list before PlayedRecordLoader runs, and
   * initRecords hides the grid when it is null or empty.
   */
  List<PlayRecordInfo> records;
  /**
   * Output list for the request's VIP entries, recreated on each loadData call; loginInfos
   * likewise collects profiles, of which only the first is used.
   */
  private List<ConfigInfo> vipInfos;
  private ArrayList<LoginInfo> loginInfos;

  protected void onHandleMessage(Message msg)
  {
  }

  protected boolean loadData()
  {
    this.loginInfos = new ArrayList();
    this.vipInfos = new ArrayList();
    UserInfoRequest request = new UserInfoRequest(this.baseActivity);
    Map params = new HashMap();
    params.put("userId", NetUtils.getUserId(this.baseActivity));
    params.put("tenantId", MyApplication.getInstance().getTenantId());
    // Boss state is sent as its decimal text, so 0 becomes "0".
    params.put("isaddboss", "" + MyApplication.getInstance().getBossState());
    // Passes both lists as the request's outputs; code is the status the request returns.
    int code = request.setParams(params).setOutputs(new Object[] { this.loginInfos, this.vipInfos }).execute(0);
    // Taken before the code check; the stored login info stands in if the request added none.
    this.loginInfo = this.loginInfos.isEmpty() ? NetUtils.getLoginInfo(this.baseActivity) : this.loginInfos.get(0);
    // Only a successful call that returned at least one profile is persisted: the profile under
    // "userinfo" through SerializeUtils and the VIP list in MyApplication under "vipinfo".
    if ((code == 0) && (!this.loginInfos.isEmpty())) {
      SerializeUtils.putObject(this.baseActivity, "userinfo", this.loginInfo);
      MyApplication.getInstance().putValue("vipinfo", this.vipInfos);
    }
    // Returns true whatever the status code; on failure the header falls back to the stored login
    // info picked above.
    return true;
  }

  protected void afterInit()
  {
  }

  // Logged in, the placeholder runs loadData (user info) before the content; logged out, the content comes at once.
  protected View createLoadingView()
  {
    if (MyApplication.getInstance().isLoggedIn())
      return super.createLoadingView();
    return createContentView();
  }

  protected View createContentView() {
    this.loggedIn = MyApplication.getInstance().isLoggedIn();

    setTitleText(getStringSafe(R.string.title_profile), getResources().getColor(R.color.php_title_color));
    setRightIconPadded(R.drawable.icon_search_white, this.baseActivity.dpToPx(15.0F));
    setRightClickListener(new SearchClickListener(this));

    this.rootView = View.inflate(this.baseActivity, R.layout.profile_fragment, null);

    this.nicknameText = ((TextView)this.rootView.findViewById(R.id.nickname_text));

    this.avatar = ((ImageView)this.rootView.findViewById(R.id.avatar));
    this.vipBadge = ((ImageView)this.rootView.findViewById(R.id.badge_vip));
    this.vipButton = ((TextView)this.rootView.findViewById(R.id.vip_button));
    this.avatarContainer = ((RelativeLayout)this.rootView.findViewById(R.id.avatar_container));

    this.rootView.findViewById(R.id.like_btn).setOnClickListener(this);
    this.rootView.findViewById(R.id.offline_btn).setOnClickListener(this);
    this.rootView.findViewById(R.id.recode_btn).setOnClickListener(this);
    this.rootView.findViewById(R.id.boss_btn).setOnClickListener(this);
    this.avatarContainer.setOnClickListener(this);
    this.avatar.setOnClickListener(this);
    this.nicknameText.setOnClickListener(this);
    this.vipButton.setOnClickListener(this);

    // All three helpers read views from the layout inflated above, so they must run after it.
    initBossButton();
    updateUserInfo();
    initRecords(this.rootView);

    return this.rootView;
  }

  // the membership button is only shown when the boss (pay) feature is enabled
  private void initBossButton() {
    if (MyApplication.getInstance().getBossState() == 0)
      this.rootView.findViewById(R.id.boss_btn).setVisibility(8);
  }

  void initRecords(View rootView)
  {
    this.itemSpacing = BaseActivity2.dpToPx(this.baseActivity, 10);
    this.headerHeight = BaseActivity2.dpToPx(getActivity(), 42.0F);
    // A null rootView means there is nothing to bind, so records stay unshown.
    if (rootView != null) {
      View recordFooter = rootView.findViewById(R.id.record_manager);
      GridView recordsGrid = (GridView)rootView.findViewById(R.id.play_records_grid);
      // The record manager footer stays clickable even when the grid is hidden.
      recordFooter.setOnClickListener(this);
      LinearLayout.LayoutParams glp = null;
      // With no records the grid becomes GONE (8) and no adapter is set.
      if ((this.records == null) || (this.records.size() == 0)) {
        recordsGrid.setVisibility(8);
      } else {
        // Width is WRAP_CONTENT (-2); the 0 height is replaced in both branches below, since the
        // list holds at least one record here.
        glp = new LinearLayout.LayoutParams(-2, 0);
        // Height is the header plus one spacing per case: if dpToPx gives 20 and 84 px, 1 or 2
        // records get 104 px and 3 or more get 124 px.
        if ((this.records.size() <= 2) && (this.records.size() > 0)) {
          glp = new LinearLayout.LayoutParams(-2, this.itemSpacing + this.headerHeight);
        }
        else if (this.records.size() > 2) {
          glp = new LinearLayout.LayoutParams(-2, this.itemSpacing * 2 + this.headerHeight);
        }

        // The grid becomes VISIBLE (0) with a fresh PlayRecordAdapter over the records, and item
        // taps come back to onItemClick.
        recordsGrid.setVisibility(0);
        recordsGrid.setLayoutParams(glp);
        PlayRecordAdapter adapter = new PlayRecordAdapter(this, this.baseActivity);
        adapter.setRecords(this.records);
        recordsGrid.setAdapter(adapter);
        recordsGrid.setOnItemClickListener(this);
      }
    }
  }

  private void updateUserInfo() {
    if (this.loginInfo != null) {
      // The avatar URL is kept in MyApplication per user under "iconUrl" plus the user id, e.g.
      // "iconUrl42" for user 42.
      String ICON = MyApplication.getInstance().getValue("iconUrl" + NetUtils.getUserId(this.baseActivity));
      if (ICON != null) {
        // The Volley listener shows head_icon while loading and on error.
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(this.avatar, R.drawable.head_icon, R.drawable.head_icon);
        BitmapMemoryCache.getImageLoader(this.baseActivity.getApplicationContext()).get(ICON, imageListener);
      }
      else {
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(this.avatar, R.drawable.head_icon, R.drawable.head_icon);
        BitmapMemoryCache.getImageLoader(this.baseActivity.getApplicationContext()).get("", imageListener);
      }

      // A null nickname falls back to the default nickname string.
      this.nicknameText.setText(this.loginInfo.getNickName() == null ? getStringSafe(R.string.profile_nickname_default) : this.loginInfo.getNickName());
      // Boss state 0 hides both the VIP badge and the button; otherwise the button is shown and
      // its look depends on NetUtils.isVip.
      if (MyApplication.getInstance().getBossState() == 0) {
        this.vipBadge.setVisibility(8);
        this.vipButton.setVisibility(8);
      }
      else {
        this.vipButton.setVisibility(0);
        // For a VIP the badge is shown and the button says opened in the VIP color; otherwise the
        // badge is hidden and the button offers to open membership.
        if (NetUtils.isVip(this.baseActivity)) {
          this.vipBadge.setVisibility(0);
          this.vipButton.setBackgroundResource(R.drawable.btn_bights_rec_default);
          this.vipButton.setText(getStringSafe(R.string.text_vip_opened));
          this.vipButton.setTextColor(getResources().getColor(R.color.vip_recharge_color));
        } else {
          this.vipBadge.setVisibility(8);
          this.vipButton.setBackgroundResource(R.drawable.btn_bights_rech_default);
          this.vipButton.setText(getStringSafe(R.string.text_vip_open));
          this.vipButton.setTextColor(getResources().getColor(R.color.ui_primary_contrast_color));
        }
      }
    } else {
      // Without login info the header shows the not-logged-in text with the VIP controls hidden;
      // the avatar image is left as it is.
      this.vipBadge.setVisibility(8);
      this.vipButton.setVisibility(8);

      this.nicknameText.setText(getStringSafe(R.string.profile_not_loged_in));
    }
  }

  public void onResume() {
    super.onResume();

    // Empties the current list and notifies the grid's adapter when it is a BaseAdapter, before a
    // new load starts.
    if (this.records != null) {
      this.records.clear();
      if (this.rootView != null) {
        ListAdapter gridAdapter = ((GridView)this.rootView.findViewById(R.id.play_records_grid)).getAdapter();
        if (gridAdapter instanceof BaseAdapter)
          ((BaseAdapter)gridAdapter).notifyDataSetChanged();
      }
    }

    loadRecords();

    this.loggedIn = MyApplication.getInstance().isLoggedIn();
    // Uses the stored login info rather than the fetched one, so the header shows whatever is
    // saved locally when the page resumes.
    this.loginInfo = NetUtils.getLoginInfo(this.baseActivity);
    // nicknameText is null until createContentView runs; after that, a logged-in user gets the
    // full header refresh and a logged-out one gets the default text, hidden VIP controls and the
    // head_icon avatar.
    if (this.nicknameText != null)
      if (this.loggedIn) {
        if (this.avatar != null) {
          updateUserInfo();
        }

      }
      else {
        this.nicknameText.setText(R.string.profile_not_loged_in);
        this.vipBadge.setVisibility(8);
        this.vipButton.setVisibility(8);
        if (this.avatar != null) {
          this.avatar.setImageResource(R.drawable.head_icon);
        }
      }
  }

  private void loadRecords()
  {
    new PlayedRecordLoader(this, this).start2();
  }

  public void onClick(View v) {
    switch (v.getId()) {
    // The membership button and the VIP button both store payForWhat 32 in MyApplication before
    // launching the pay intent.
    case R.id.boss_btn:
      MyApplication.getInstance().putValue("payForWhat", Integer.valueOf(32));
      startActivity(MyApplication.getInstance().getPayLauncher().createPayIntent(this.baseActivity));
      break;
    // The avatar area, avatar and nickname share one rule: logged out opens the login page, logged
    // in opens AccountFragment inside ContainerActivity through the "fragmentname" extra.
    case R.id.avatar_container:
      if (!this.loggedIn) { 
          LoginLauncher.openLoginPage(getActivity());
         }
         else
         {
         Intent mIntent = new Intent(getActivity(), ContainerActivity.class);
         mIntent.putExtra("fragmentname", AccountFragment.class.getName());
         startActivity(mIntent);
         }

      break;
    case R.id.offline_btn:
      OfflineLauncher.openOfflinePage(getActivity());
      break;
    case R.id.nickname_text:
    case R.id.avatar:
      if (!this.loggedIn) { 
  LoginLauncher.openLoginPage(getActivity());
}
else
{
Intent mIntent = new Intent(getActivity(), ContainerActivity.class);
mIntent.putExtra("fragmentname", AccountFragment.class.getName());
startActivity(mIntent);
}

      break;
    case R.id.vip_button:
      MyApplication.getInstance().putValue("payForWhat", Integer.valueOf(32));
      startActivity(MyApplication.getInstance().getPayLauncher().createPayIntent(this.baseActivity));
      break;
    case R.id.like_btn:
    FavoriteLauncher.load(getActivity());
    break;
    // The footer under the record grid hands off to PlayRecordHelper.sync rather than opening a
    // page here.
    case R.id.record_manager:
      PlayRecordHelper.sync(getActivity());
      break;
    // Play history opens PlayRecordFragment in ContainerActivity the same way as the account page.
    case R.id.recode_btn:
      Intent mIntent = new Intent(getActivity(), ContainerActivity.class);
      mIntent.putExtra("fragmentname", PlayRecordFragment.class.getName());
      startActivity(mIntent);
      break;
    }
  }

  /**
   * The tapped view's tag must be a ViewHolder; a holder without a record does nothing, otherwise
   * its video is played through CommonUtils.
   */
  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
  {
    ViewHolder holder = (ViewHolder)arg1.getTag();
    PlayRecordInfo info = holder.record;
    if (info != null) {
      DisplayVideoInfo video = info.getDisplayVedioInfo();
      CommonUtils.playVideo(this.baseActivity, video);
    }
  }
}
