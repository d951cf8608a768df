/*
 * A PlayerBaseFragment for the CFA tab set, reused through a static instance created on first
 * request.
 */
package com.cymevio.guoan.ui.activity.data;

public class CFAShooterFragment extends PlayerBaseFragment {
    public static CFAShooterFragment instance;

    public static CFAShooterFragment newInstance() {
        if (instance == null) {
            instance = new CFAShooterFragment();

        }
        return instance;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int setType() {
        return 3;
    }

    @Override
    public boolean setIsShooter() {
        // True separates it from CFAAssistanceFragment, which shares type 3 but returns false.
        return true;
    }
}
