/*
 * A ScheduleBaseFragment for the CFA tab set with type 3, served from a static instance that its
 * onDestroyView leaves in place.
 */
package com.cymevio.guoan.ui.activity.data;

public class CFAScheduleFragment extends ScheduleBaseFragment {
    public static CFAScheduleFragment instance;

    public static CFAScheduleFragment newInstance() {
        if (instance == null) {
            instance = new CFAScheduleFragment();

        }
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
