package com.letv.autoapk.boss;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import java.util.List;

/**
 * Page count comes from fragmentClasses. titles and itemLists are read at the same position, so
 * each needs at least that many entries.
 */
public class TabPagerAdapter extends FragmentPagerAdapter
{
  protected SparseArray<String> fragmentClasses;
  private List<List<PayItem>> itemLists;
  protected Context context;
  protected String[] titles;

  public TabPagerAdapter(FragmentManager paramFragmentManager, SparseArray<String> paramSparseArray, Context paramContext, String[] paramArrayOfString, List<List<PayItem>> paramList)
  {
    super(paramFragmentManager);
    this.fragmentClasses = paramSparseArray;
    this.context = paramContext;
    this.titles = paramArrayOfString;
    this.itemLists = paramList;
  }

  @Override
  public int getCount()
  {
    return this.fragmentClasses.size();
  }

  @Override
  public Fragment getItem(int paramInt)
  {
    // SparseArray.get looks up by key, not index, so keys must run 0 to count-1. A missing key
    // gives a null class name.
    Fragment localFragment = Fragment.instantiate(this.context, this.fragmentClasses.get(paramInt));
    // Only PayFragment pages receive their item list.
    if ((localFragment instanceof PayFragment))
      ((PayFragment)localFragment).setItems(this.itemLists.get(paramInt));
    localFragment.setArguments(new Bundle());
    return localFragment;
  }

  @Override
  public CharSequence getPageTitle(int paramInt)
  {
    return this.titles[paramInt];
  }
}
