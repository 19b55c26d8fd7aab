/*
 * Fragment base that puts the page body in a placeholder view, optionally under a 50dp title bar,
 * and fills it by loading in the background. onCreateView builds the layout and then calls
 * afterInit. startTask runs a TitleLoadTask that calls loadData off the UI thread and passes the
 * boolean to the placeholder's setResult. The placeholder gets the real content through
 * createContentView and shouldShowContent, and it restarts the task when clicked.
 */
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

import com.letv.autoapk.R;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.widgets.PlaceholderView;

import org.xutils.x;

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

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    ErrorLogger.logDebug(TAG, "onCreateView");
    if (hasTitleBar())
      initTitleBar(inflater);
    else
      initWithoutTitleBar();
    // Runs after the views exist, so subclasses can set the title text and icons here.
    afterInit();
    return this.contentView;
  }

  private void initWithoutTitleBar()
  {
    this.contentView = createLoadingView();
  }

  private void initTitleBar(LayoutInflater inflater)
  {
    this.contentView = new RelativeLayout(getActivity());
    this.titleBar = ((RelativeLayout)inflater.inflate(R.layout.base_title_bar, null));
    this.leftButton = ((FrameLayout)this.titleBar.findViewById(R.id.title_left_button));
    this.rightButton = ((LinearLayout)this.titleBar.findViewById(R.id.title_right_button));
    this.centerContainer = ((RelativeLayout)this.titleBar.findViewById(R.id.title_center));
    this.leftIcon = ((ImageView)this.titleBar.findViewById(R.id.title_left_icon));
    this.rightIcon = ((ImageView)this.titleBar.findViewById(R.id.title_right_icon));
    this.leftButton.setOnClickListener(new LeftButtonClickListener(this));
    this.rightButton.setOnClickListener(new RightButtonClickListener(this));
    // Full width and 50dp tall via the host's dpToPx, which needs baseActivity from onCreate; rule
    // 10 is ALIGN_PARENT_TOP.
    RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(-1, this.baseActivity.dpToPx(50.0F));
    barParams.addRule(10);
    ((RelativeLayout)this.contentView).addView(this.titleBar, barParams);
    this.bodyView = createLoadingView();
    RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(-1, -1);
    // Rule 3 is BELOW, so the body fills the space under the title bar's id.
    bodyParams.addRule(3, this.titleBar.getId());
    ((RelativeLayout)this.contentView).addView(this.bodyView, bodyParams);
  }

  protected void afterInit()
  {
  }

  protected void setTitleText(String title, int color)
  {
    if (!hasTitleBar())
      return;
    // Each call adds another TextView to the center container; unit 1 makes the size 18dp.
    TextView titleView = new TextView(this.baseActivity);
    titleView.setText(title);
    titleView.setTextSize(1, 18.0F);
    titleView.setTextColor(color);
    addCenterView(titleView);
  }

  protected void addCenterView(View view)
  {
    if (!hasTitleBar())
      return;
    ViewGroup.LayoutParams viewParams = view.getLayoutParams();
    RelativeLayout.LayoutParams centerParams;
    // Keeps the view's own width and height when it has layout params, else wraps content; rule 13
    // centers it.
    if (viewParams == null)
      centerParams = new RelativeLayout.LayoutParams(-2, -2);
    else
      centerParams = new RelativeLayout.LayoutParams(viewParams.width, viewParams.height);
    centerParams.addRule(13);
    this.centerContainer.addView(view, centerParams);
  }

  protected void setLeftIcon(int resId)
  {
    // The icons are null without a title bar or before onCreateView, so these setters then do
    // nothing.
    if (this.leftIcon == null)
      return;
    this.leftIcon.setImageResource(resId);
  }

  protected void setLeftIconPadded(int resId, int padding)
  {
    if (this.leftIcon == null)
      return;
    this.leftIcon.setImageResource(resId);
    // Padding is in pixels, on the left edge only.
    this.leftIcon.setPadding(padding, 0, 0, 0);
  }

  protected void setRightIconPadded(int resId, int padding)
  {
    if (this.rightIcon == null)
      return;
    this.rightIcon.setImageResource(resId);
    this.rightIcon.setPadding(0, 0, padding, 0);
  }

  /**
   * Runs on a background thread from TitleLoadTask; the returned flag goes to the placeholder's
   * setResult.
   */
  protected abstract boolean loadData();

  public void setLeftClickListener(FinishListener listener)
  {
    this.leftClickListener = listener;
  }

  public void setRightClickListener(ActionListener listener)
  {
    this.rightClickListener = listener;
  }

  public void startTask()
  {
    // Cancels any earlier task so this fragment holds at most one, then submits the new one to the
    // xUtils task manager.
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
    // Shown right away; its state changes when the load task calls setResult or showError.
    this.loadingView.show();
    return this.loadingView;
  }

  protected boolean shouldShowContent()
  {
    // Hook that the placeholder reads through TitleLoadingView; true unless a subclass overrides
    // it.
    return true;
  }
}
