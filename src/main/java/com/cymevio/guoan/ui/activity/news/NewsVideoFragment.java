/*
 * Provides the news video tab as a lazily created static singleton; setType returns 4, the type
 * NewsFragment.setRead routes here.
 */
package com.cymevio.guoan.ui.activity.news;

public class NewsVideoFragment extends NewsBaseFragment {
   public static NewsVideoFragment instance;

  public static NewsVideoFragment newInstance() {
    if (instance==null)
      instance=new NewsVideoFragment();
    return instance;
  }

  @Override public int setType() {
    return 4;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }
}
