/*
 * A ScheduleBaseFragment for the CSL tab set with type 1, served from a static instance that its
 * onDestroyView leaves in place.
 */
package com.cymevio.guoan.ui.activity.data;

public class CSLScheduleFragment extends ScheduleBaseFragment {
    public static CSLScheduleFragment instance;

    public static CSLScheduleFragment newInstance() {
        if (instance == null) {
            instance = new CSLScheduleFragment();

        }
        return instance;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int setType() {
        return 1;
    }


}
