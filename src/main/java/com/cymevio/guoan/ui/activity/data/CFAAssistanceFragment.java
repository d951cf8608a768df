/*
 * A PlayerBaseFragment for the CFA tab set, reused through a static instance created on first
 * request.
 */
package com.cymevio.guoan.ui.activity.data;

public class CFAAssistanceFragment extends PlayerBaseFragment {
    public static CFAAssistanceFragment instance;

    public static CFAAssistanceFragment newInstance() {
        if (instance == null) {
            instance = new CFAAssistanceFragment();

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
        // False separates it from CFAShooterFragment, which returns the same type 3 but true here.
        return false;
    }
}
