/*
 * Gives ProfileFragment's fully qualified class name,
 * "com.letv.autoapk.ui.account2.ProfileFragment".
 */
package com.letv.autoapk.ui.account2;

public class ProfileFragmentNames
{
  public static String getProfileFragmentName()
  {
    return ProfileFragment.class.getName();
  }
}
