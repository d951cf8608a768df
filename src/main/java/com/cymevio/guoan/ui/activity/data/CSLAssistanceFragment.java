/*
 * A PlayerBaseFragment for the CSL tab set, reused through a static instance created on first
 * request.
 */
package com.cymevio.guoan.ui.activity.data;

public class CSLAssistanceFragment extends PlayerBaseFragment {
    public static CSLAssistanceFragment instance;

    public static CSLAssistanceFragment newInstance() {
        if (instance == null) {
            instance = new CSLAssistanceFragment();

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

    @Override
    public boolean setIsShooter() {
        // False separates it from CSLShooterFragment, which returns the same type 1 but true here.
        return false;
    }
}
