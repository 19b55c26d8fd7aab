package com.letv.autoapk.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.widgets.PlaceholderView;

import org.xutils.x;

/**
 * Adds an optional title bar above a PlaceholderView that wraps the real content.
 */
public abstract class BaseFragment2 extends BaseFragment
{
  private final String TAG = "BaseTitleFragment";
  protected RelativeLayout centerContainer;
  FinishListener leftClickListener;
  public View bodyView;
  protected RelativeLayout titleBar;
  protected FrameLayout leftButton;
  protected LinearLayout rightButton;
  protected ImageView leftIcon;
  protected ImageView rightIcon;
  public PlaceholderView loadingView;
  ActionListener rightClickListener;
  private TitleLoadTask loadTask;

  protected boolean hasTitleBar()
  {
    return true;
  }

  /**
   * Replaces the parent onCreateView; createContentView is reached only through the placeholder.
   */
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    ErrorLogger.logDebug(TAG, "onCreateView");
    if (hasTitleBar())
      initTitleBar(paramLayoutInflater);
    else
      initWithoutTitleBar();
    // Runs after the layout exists, so subclasses can set titles and icons here.
    afterInit();
    return this.contentView;
  }

  private void initWithoutTitleBar()
  {
    // Without a title bar the placeholder is the whole view, and the bar fields stay null.
    this.contentView = createLoadingView();
  }

  private void initTitleBar(LayoutInflater paramLayoutInflater)
  {
    this.contentView = new RelativeLayout(getActivity());
    this.titleBar = ((RelativeLayout)paramLayoutInflater.inflate(2130903041, null));
    this.leftButton = ((FrameLayout)this.titleBar.findViewById(2131361845));
    this.rightButton = ((LinearLayout)this.titleBar.findViewById(2131361847));
    this.centerContainer = ((RelativeLayout)this.titleBar.findViewById(2131361849));
    this.leftIcon = ((ImageView)this.titleBar.findViewById(2131361846));
    this.rightIcon = ((ImageView)this.titleBar.findViewById(2131361848));
    this.leftButton.setOnClickListener(new LeftButtonClickListener(this));
    this.rightButton.setOnClickListener(new RightButtonClickListener(this));
    // Bar is 50dp high, full width, pinned to the parent top; this needs baseActivity, set in
    // onCreate.
    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, this.baseActivity.dpToPx(50.0F));
    localLayoutParams1.addRule(10);
    ((RelativeLayout)this.contentView).addView(this.titleBar, localLayoutParams1);
    // The placeholder fills the remaining space below the title bar.
    this.bodyView = createLoadingView();
    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
    localLayoutParams2.addRule(3, this.titleBar.getId());
    ((RelativeLayout)this.contentView).addView(this.bodyView, localLayoutParams2);
  }

  protected void afterInit()
  {
  }

  protected void setTitleText(String paramString, int paramInt)
  {
    if (!hasTitleBar())
      return;
    TextView localTextView = new TextView(this.baseActivity);
    localTextView.setText(paramString);
    // Unit 1 is dip, so the title is 18dp.
    localTextView.setTextSize(1, 18.0F);
    localTextView.setTextColor(paramInt);
    addCenterView(localTextView);
  }

  /**
   * No-op without a title bar; the view is centred in centerContainer.
   */
  protected void addCenterView(View paramView)
  {
    if (!hasTitleBar())
      return;
    ViewGroup.LayoutParams localLayoutParams1 = paramView.getLayoutParams();
    RelativeLayout.LayoutParams localLayoutParams2;
    if (localLayoutParams1 == null)
      localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
    else
      localLayoutParams2 = new RelativeLayout.LayoutParams(localLayoutParams1.width, localLayoutParams1.height);
    localLayoutParams2.addRule(13);
    this.centerContainer.addView(paramView, localLayoutParams2);
  }

  /**
   * Icons are null when there is no title bar or before onCreateView.
   */
  protected void setLeftIcon(int paramInt)
  {
    if (this.leftIcon == null)
      return;
    this.leftIcon.setImageResource(paramInt);
  }

  protected void setLeftIconPadded(int paramInt1, int paramInt2)
  {
    if (this.leftIcon == null)
      return;
    this.leftIcon.setImageResource(paramInt1);
    // Padding applies to the left edge only; setRightIconPadded pads the right edge.
    this.leftIcon.setPadding(paramInt2, 0, 0, 0);
  }

  protected void setRightIconPadded(int paramInt1, int paramInt2)
  {
    if (this.rightIcon == null)
      return;
    this.rightIcon.setImageResource(paramInt1);
    this.rightIcon.setPadding(0, 0, paramInt2, 0);
  }

  /**
   * Runs in the background via TitleLoadTask; the result becomes the placeholder's success state.
   */
  protected abstract boolean loadData();

  public void setLeftClickListener(FinishListener paramFinishListener)
  {
    this.leftClickListener = paramFinishListener;
  }

  public void setRightClickListener(ActionListener paramActionListener)
  {
    this.rightClickListener = paramActionListener;
  }

  public void startTask()
  {
    if (this.loadTask != null)
    {
      this.loadTask.cancel();
      this.loadTask = null;
    }
    this.loadTask = new TitleLoadTask(this);
    x.task().start(this.loadTask);
  }

  protected View createLoadingView()
  {
    this.loadingView = new TitleLoadingView(this, this.baseActivity);
    this.loadingView.show();
    return this.loadingView;
  }

  /**
   * Passed to the placeholder; subclasses return false to keep the content hidden.
   */
  protected boolean shouldShowContent()
  {
    return true;
  }
}
