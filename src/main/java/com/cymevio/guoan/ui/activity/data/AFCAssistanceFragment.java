/*
 * A PlayerBaseFragment for the AFC tab set, reused through a static instance created on first
 * request.
 */
package com.cymevio.guoan.ui.activity.data;

public class AFCAssistanceFragment extends PlayerBaseFragment {
    public static AFCAssistanceFragment instance;

    public static AFCAssistanceFragment newInstance() {
        if (instance == null) {
            instance = new AFCAssistanceFragment();

        }
        return instance;
    }

    @Override
    public int setType() {
        return 2;
    }

    @Override
    public boolean setIsShooter() {
        // False separates it from AFCShooterFragment, which returns the same type 2 but true here.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
