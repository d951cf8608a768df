/*
 * A PlayerBaseFragment for the AFC tab set, reused through a static instance created on first
 * request.
 */
package com.cymevio.guoan.ui.activity.data;

public class AFCShooterFragment extends PlayerBaseFragment {
    public static AFCShooterFragment instance;

    public static AFCShooterFragment newInstance() {
        if (instance == null) {
            instance = new AFCShooterFragment();

        }
        return instance;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int setType() {
        return 2;
    }

    @Override
    public boolean setIsShooter() {
        // True separates it from AFCAssistanceFragment, which shares type 2 but returns false.
        return true;
    }
}
