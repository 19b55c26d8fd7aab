/*
 * Supplies one fragment per tab. The page count is the number of entries in fragmentClasses, and
 * each page is created from its class name. A PayFragment page also gets the PayItem list at the
 * same position in itemLists, and every page gets an empty arguments bundle.
 */
package com.letv.autoapk.boss;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter
{
  protected SparseArray<String> fragmentClasses;
  private List<List<PayItem>> itemLists;
  protected Context context;
  protected String[] titles;

  public TabPagerAdapter(FragmentManager fm, SparseArray<String> fragmentClasses, Context context, String[] titles, List<List<PayItem>> itemLists)
  {
    super(fm);
    this.fragmentClasses = fragmentClasses;
    this.context = context;
    this.titles = titles;
    this.itemLists = itemLists;
  }

  @Override
  public int getCount()
  {
    return this.fragmentClasses.size();
  }

  @Override
  public Fragment getItem(int position)
  {
    // SparseArray.get looks up by key, so the keys must be the positions 0 to count-1; with keys 0
    // and 1, page 1 loads the class stored under key 1.
    Fragment fragment = Fragment.instantiate(this.context, this.fragmentClasses.get(position));
    if ((fragment instanceof PayFragment))
      ((PayFragment)fragment).setItems(this.itemLists.get(position));
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    // titles must hold at least as many entries as fragmentClasses, or this index goes out of
    // range.
    return this.titles[position];
  }
}
