/*
 * A ScheduleBaseFragment for the AFC tab set with type 2, served from a static instance that its
 * onDestroyView leaves in place.
 */
package com.cymevio.guoan.ui.activity.data;

public class AFCScheduleFragment extends ScheduleBaseFragment {
    public static AFCScheduleFragment instance;

    public static AFCScheduleFragment newInstance() {
        if (instance == null) {
            instance = new AFCScheduleFragment();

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
