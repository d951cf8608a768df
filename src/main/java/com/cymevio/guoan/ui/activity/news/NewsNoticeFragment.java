/*
 * Provides the news notice tab as a lazily created static singleton; setType returns 1, the type
 * NewsFragment.setRead routes here.
 */
package com.cymevio.guoan.ui.activity.news;

public class NewsNoticeFragment extends NewsBaseFragment {

  public static NewsNoticeFragment instance;

  public static NewsNoticeFragment newInstance() {
    if (instance==null)
    instance=new NewsNoticeFragment();
    return instance;
  }

  @Override public int setType() {
    return 1;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }
}
