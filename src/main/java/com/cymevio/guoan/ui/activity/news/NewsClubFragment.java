/*
 * Fixes the news category to 2 and hands out one lazily created instance kept in a static field,
 * which later newInstance calls reuse.
 */
package com.cymevio.guoan.ui.activity.news;

/**
 * 俱乐部fragment
 */
public class NewsClubFragment extends NewsBaseFragment {
    public static NewsClubFragment instance;
    public static NewsClubFragment newInstance() {
        if(instance == null){
            instance = new NewsClubFragment();
        }
        return instance;
    }
    @Override
    public int setType() {
        return 2;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
