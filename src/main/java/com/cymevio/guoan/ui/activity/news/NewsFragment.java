/*
 * Hosts a four-tab news screen. initWidget binds the tab bar and pairs one label view per tab with
 * the shared singleton of its child fragment, in the order notice, club, match, video. The list is
 * then handed to the tab bar along with the child fragment manager. newInstance hands out one
 * static instance, which onDestroyView clears, and setRead forwards an activity result to the
 * child chosen by the intent's type extra.
 */
package com.cymevio.guoan.ui.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvino.library.ui.widget.LibraryTabbar;
import com.cymevio.guoan.R;
import com.cymevio.guoan.ui.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

  public static NewsFragment instance;
  /**
   * Kept across view recreations; it is cleared before refilling so repeated initWidget calls
   * don't append duplicate tabs.
   */
  private List<LibraryTabbar.TabInfo> tabInfos = new ArrayList<>();
  /**
   * Lazily creates one process-wide instance; every later call returns that same object until
   * onDestroyView clears it.
   */
  public static NewsFragment newInstance(){
    if (instance==null){
      instance=new NewsFragment();
    }
    return instance;
  }

  @Bind(R.id.tabbar) LibraryTabbar tabbar;

  @Override public View onLibraryCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_news, null);
  }

  @Override public void initWidget(View root) {
    super.initWidget(root);
    // Binding has to come first because it fills the tabbar field from root, and tabbar is used
    // below.
    ButterKnife.bind(this, root);
    View tag1=getTabIndicator("公告");
    View tag2=getTabIndicator("球队");
    View tag3=getTabIndicator("比赛");
    View tag4=getTabIndicator("视频");
    tabInfos.clear();
    tabInfos.add(new LibraryTabbar.TabInfo(tag1, NewsNoticeFragment.newInstance()));
    tabInfos.add(new LibraryTabbar.TabInfo(tag2, NewsClubFragment.newInstance()));
    tabInfos.add(new LibraryTabbar.TabInfo(tag3, NewsMatchFragment.newInstance()));
    tabInfos.add(new LibraryTabbar.TabInfo(tag4, NewsVideoFragment.newInstance()));
    tabbar.addTabs(tabInfos, getChildFragmentManager());

    tabbar.setOnTabPageChangeListener(new LibraryTabbar.OnTabPageChangeListener() {
      // Positions 0 to 3 follow the order in which tabInfos was filled. Any other position matches
      // no case, so nothing happens, and false is returned to the tab bar either way.
      @Override public boolean onPageSelected(int position, Fragment fragment) {
        switch (position){
          case 0:
            getChildFragmentManager().beginTransaction().
                replace(R.id.tabbar_frament,NewsNoticeFragment.newInstance());
            break;
          case 1:
            getChildFragmentManager().beginTransaction().
                replace(R.id.tabbar_frament,NewsClubFragment.newInstance());
            break;
          case 2:
            getChildFragmentManager().beginTransaction().
                replace(R.id.tabbar_frament,NewsMatchFragment.newInstance());
            break;
          case 3:
            getChildFragmentManager().beginTransaction().
                replace(R.id.tabbar_frament,NewsVideoFragment.newInstance());
            break;
        }
        return false;
      }
    });
  }

  private View getTabIndicator(String str) {
    View view =
        activity.getLayoutInflater().inflate(R.layout.tab_indicator_news, null);
    TextView tv = (TextView) view.findViewById(R.id.tvIndicatorNews);
    tv.setText(str);
    return view;
  }



  @Override public void onAttach(Context context) {
    super.onAttach(context);
    getChildFragmentManager().beginTransaction().
        replace(R.id.tabbar_frament,NewsNoticeFragment.newInstance());
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // With the static reference dropped, the next newInstance call builds a new fragment instead
    // of returning this one.
    instance = null;
  }

  @Override public void initData() {
    super.initData();
  }

  /**
   * The type extra picks the child: 1 is notice, 2 club, 3 match and 4 video, the same numbers the
   * children return from setType. A missing extra reads as 0 and matches no case, so nothing is
   * forwarded.
   */
  public void setRead(int requestCode, int resultCode, Intent data) {
    switch (data.getIntExtra("type",0)){
      case 1:
        NewsNoticeFragment.newInstance().setRead(requestCode,resultCode,data);
        break;
      case 2:
        NewsClubFragment.newInstance().setRead(requestCode,resultCode,data);
        break;
      case 3:
        NewsMatchFragment.newInstance().setRead(requestCode,resultCode,data);
        break;
      case 4:
        NewsVideoFragment.newInstance().setRead(requestCode,resultCode,data);
        break;
    }
  }
}
