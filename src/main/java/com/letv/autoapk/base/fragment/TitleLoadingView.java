/*
 * Placeholder tied to one title fragment: a click reruns the fragment's load task, and the
 * fragment supplies the real content and decides whether to show it.
 */
package com.letv.autoapk.base.fragment;

import android.view.View;

import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.widgets.PlaceholderView;

class TitleLoadingView extends PlaceholderView
{
  final BaseFragment2 fragment;

  TitleLoadingView(BaseFragment2 fragment, BaseActivity2 activity)
  {
    super(activity);
    this.fragment = fragment;
  }

  // Retries loading when the placeholder is clicked.
  @Override
  public void onClick(View view)
  {
    this.fragment.startTask();
  }

  @Override
  public View createContentView()
  {
    // Reaches the fragment's protected abstract method, which is allowed because both classes
    // share a package.
    return this.fragment.createContentView();
  }

  @Override
  public boolean shouldShowContent()
  {
    return this.fragment.shouldShowContent();
  }
}
