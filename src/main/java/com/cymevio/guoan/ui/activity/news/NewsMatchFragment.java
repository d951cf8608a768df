/*
 * Provides the news match tab as a lazily created static singleton; setType returns 3, the type
 * number NewsFragment.setRead routes to it.
 */
package com.cymevio.guoan.ui.activity.news;

public class NewsMatchFragment extends NewsBaseFragment {

    public static NewsMatchFragment instance;
    public static NewsMatchFragment newInstance() {
        if (instance==null)
            instance=new NewsMatchFragment();
        return instance;
    }

    @Override
    public int setType() {
        return 3;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
